/*
 * Builds the lives query URL from FreshNews's userId and fixed version, category, sort and count
 * values, hands it to requestLives, and logs the query.
 */
package tv.taldalin.quantum.fragment.discover;

import android.util.Log;

class FreshNewsLiveThread implements Runnable {
  final FreshNews news;

  FreshNewsLiveThread(FreshNews news) {
    this.news = news;
  }
  
  @Override
  public void run() {
    StringBuffer accessLiveUrl = new StringBuffer();
    accessLiveUrl.append("http://203.0.113.1/lives");
    accessLiveUrl.append("?");
    // With userId u1, the query reads ?userId=u1&version=2&categoryId=0&liveSort=2&count=30.
    accessLiveUrl.append("userId=" + news.userId);
    accessLiveUrl.append("&version=" + 2);
    accessLiveUrl.append("&categoryId=" + 0);
    accessLiveUrl.append("&liveSort=" + 2);
    accessLiveUrl.append("&count=" + 30);
    news.requestLives(accessLiveUrl.toString());
    Log.e("Attention", "查询直播列表请求lives?userId=" + news.userId + "&version=2&categoryId=0&liveSort=2");
  }
}
