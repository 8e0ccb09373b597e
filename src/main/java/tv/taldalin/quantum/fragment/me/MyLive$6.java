package tv.taldalin.quantum.fragment.me;

import cn.pedant.SweetAlert.SweetAlertDialog;

class MyLive$6 implements SweetAlertDialog.OnSweetClickListener {
    final MyLive outer;

    MyLive$6(MyLive live) {
        this.outer = live;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.cancel();
        dialog.dismiss();
    }
}
