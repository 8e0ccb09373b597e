/*
 * Builds the URL for one page of ten lives and queues the request off the main thread. setRefresh
 * must come before run, since the flag defaults to false. A refresh sets startIndex to 0;
 * otherwise it adds 10, so the first load-more asks for start=10.
 */
package tv.taldalin.quantum.fragment.live;

import android.util.Log;

import java.io.IOException;

class NewestLiveThread implements Runnable {
  NewestLiveThread(Newest fragment) {
    this.fragment = fragment;
  }
  final Newest fragment;
  private boolean refresh;
  public void setRefresh(boolean refresh){
    this.refresh = refresh;
  }
  @Override
  public void run() {

    if(refresh){
      fragment.startIndex = 0;
    }else{
      fragment.startIndex += 10;
    }
    String addUrl = "/lives?userId=" + fragment.userId+"&version=2&categoryId=0&liveState=1&liveSort=2&count=10&start="+fragment.startIndex;
    String url = "http://203.0.113.10" + addUrl;
    try {
      fragment.requestLives(url, refresh);
    } catch (IOException e) {
      e.printStackTrace();
    }
    Log.e("Newest","查询直播列表请求"+url+"起始位置start="+fragment.startIndex);
  }
}
