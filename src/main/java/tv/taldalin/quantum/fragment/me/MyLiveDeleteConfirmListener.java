/*
 * Click handler that starts MyLiveDeleteThread on a new thread for the item at
 * MyLive.selectedPosition, then closes the dialog without waiting for the request.
 */
package tv.taldalin.quantum.fragment.me;

import cn.pedant.SweetAlert.SweetAlertDialog;

class MyLiveDeleteConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final MyLive outer;

    MyLiveDeleteConfirmListener(MyLive live) {
        this.outer = live;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        new Thread(new MyLiveDeleteThread(this.outer)).start();
        dialog.cancel();
        dialog.dismiss();
    }
}
