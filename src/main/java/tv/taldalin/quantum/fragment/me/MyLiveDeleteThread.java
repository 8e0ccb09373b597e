/*
 * Runnable that picks the server request for the selected live from its state. States 1, 3, 2, 5
 * and 7 call MyLive.stopLive with the live's URL and chat room id. State -3 calls updateEventTitle
 * with the live's title. Any other state sends nothing.
 */
package tv.taldalin.quantum.fragment.me;

class MyLiveDeleteThread implements Runnable {
    final MyLive outer;

    MyLiveDeleteThread(MyLive live) {
        this.outer = live;
    }

    @Override
    public void run() {
        // selectedPosition is read several times on this worker thread, so it must stay unchanged
        // until run finishes, or the values may come from different rows.
        int selectedLiveStatus = this.outer.lives.get(this.outer.selectedPosition).getState();
        int selectedLiveId = this.outer.lives.get(this.outer.selectedPosition).getLiveId();
        String selectedChatRoomId = this.outer.lives.get(this.outer.selectedPosition).getChatroomId();
        switch (selectedLiveStatus) {
            case 1:
            case 3:
                this.outer.stopLive("http://203.0.113.10/live/" + selectedLiveId, selectedChatRoomId);
                return;
            case 2:
            case 5:
            case 7:
                this.outer.stopLive("http://203.0.113.10/live/" + selectedLiveId, selectedChatRoomId);
                return;
            case -3:
                String eventTitle = this.outer.lives.get(this.outer.selectedPosition).getTitle();
                this.outer.updateEventTitle("http://203.0.113.10/updateEvent/" + selectedLiveId, eventTitle);
                return;
            default:
                return;
        }
    }
}
