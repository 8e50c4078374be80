/*
 * Fetches the three early-education content lists. Each method posts a request object with no
 * fields set through the inherited postCallbackList, along with the caller's callback. All three
 * callbacks are typed to ChildBook, so picture books, playground items and stories all arrive as
 * the same bean type.
 */
package com.galteria.education.master.utils.net.model;

import com.galteria.education.master.bean.ChildBook;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.request.ChildBookParam;
import com.galteria.education.master.utils.net.request.JinchengPlayParam;
import com.galteria.education.master.utils.net.request.StoriesParam;

public class EarlyEducationModel extends BaseModle {

    /*育儿绘本*/
    public void getChildBook(final Callback<ChildBook> callback) {
        ChildBookParam bookParam = new ChildBookParam();
        postCallbackList(bookParam, callback, TAG);
    }

    /*乐园*/
    public void getJinchengPlayGround(final Callback<ChildBook> callback) {
        JinchengPlayParam param = new JinchengPlayParam();
        postCallbackList(param, callback, TAG);
    }

    /*早教故事*/
    public void getStories(final Callback<ChildBook> callback) {
        StoriesParam param = new StoriesParam();
        postCallbackList(param, callback, TAG);
    }
}
