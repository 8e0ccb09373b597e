package tv.taldalin.quantum.fragment.me;

import cn.pedant.SweetAlert.SweetAlertDialog;

class MyLive$7 implements SweetAlertDialog.OnSweetClickListener {
    final MyLive outer;

    MyLive$7(MyLive live) {
        this.outer = live;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        (new Thread(new MyLive$deleteLive(this.outer))).start();
        dialog.cancel();
        dialog.dismiss();
    }
}
