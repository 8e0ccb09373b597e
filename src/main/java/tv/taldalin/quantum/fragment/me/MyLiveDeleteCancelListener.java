/*
 * Click handler that cancels and dismisses the SweetAlertDialog it is given, starting no request
 * and leaving MyLive's list unchanged.
 */
package tv.taldalin.quantum.fragment.me;

import cn.pedant.SweetAlert.SweetAlertDialog;

class MyLiveDeleteCancelListener implements SweetAlertDialog.OnSweetClickListener {
    final MyLive outer;

    MyLiveDeleteCancelListener(MyLive live) {
        this.outer = live;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.cancel();
        dialog.dismiss();
    }
}
