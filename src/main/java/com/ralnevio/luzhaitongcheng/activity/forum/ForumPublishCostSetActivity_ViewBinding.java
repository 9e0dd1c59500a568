/*
 * Fills the activity's listView and mainView fields from the layout and nulls them again on
 * unbind. Each lookup fails with a message naming the field if the id is missing or the view has
 * another type. unbind can run only once, because target is nulled on the first call and checked
 * on the next.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class ForumPublishCostSetActivity_ViewBinding<T extends com.ralnevio.luzhaitongcheng.activity.forum.ForumPublishCostSetActivity> implements Unbinder {

    protected T target;

    public ForumPublishCostSetActivity_ViewBinding(T target,Finder finder,Object object) {
        this.target = target;
        target.listView= (ListView) finder.findRequiredViewAsType(object, R.id.collect_goods_listview,
                "field 'listView'", ListView.class);
        target.mainView = (RelativeLayout) finder.findRequiredViewAsType(object, R.id.collect_goods_mainground_layout,
                "field 'mainView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.listView=null;
        target.mainView=null;
        this.target = null;
    }
}
