/*
 * Chooses the page and starts its request. It resets or advances the shared offset, builds the
 * list URL from the offset and the user id, and hands the URL to requestLives.
 */
package tv.taldalin.quantum.fragment.live;

import java.io.IOException;

// 加载直播列表，refresh 为 true 时从头加载，否则加载下一页
class RecommendLiveThread implements Runnable {
    private boolean refresh;
    final Recommend recommend;

    RecommendLiveThread(Recommend recommend) {
        this.recommend = recommend;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    @Override
    public void run() {
        if (refresh) {//刷新数据，重置偏移量
            recommend.offset = 0;
        } else {//获取后续数据
            // Example: an offset of 0 becomes 10, which gives start=10&count=10.
            recommend.offset = recommend.offset + 10;
        }

        String url = "http://203.0.113.10/lives?userId=" + recommend.userId
                + "&version=2&categoryId=0&liveState=1&liveSort=1&start=" + recommend.offset + "&count=10";

        try {
            recommend.requestLives(url, refresh);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
