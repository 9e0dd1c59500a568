/*
 * Backs a small image grid for a forum topic preview. It shows at most three thumbnails of a post,
 * and the third cell can carry a label with the post's total image count. Callers build it with a
 * square cell size, then call setImages with the image list and the total. getView reuses cells
 * through a holder kept in the view tag and hands each thumbnail path to BitmapManager.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.forum.ForumBBsImagsEntity;
import com.ralnevio.luzhaitongcheng.utils.FileType;
import com.ralnevio.luzhaitongcheng.view.LoadingImgView;

import java.util.List;

/**
 * 主題帖子圖片 (最多顯示三張圖)
 */
public class ForumPostThemeAdapter extends BaseAdapter {

    private BitmapManager bitmapManager= BitmapManager.getInstance();
    private Context context;
    private int imageSize;
    private List<ForumBBsImagsEntity> images;
    /**
     * Total number of images in the post, which can be larger than the list size. It is used only
     * to decide whether the third cell shows the count label and what that label says.
     */
    private int totalCount=0;

    public ForumPostThemeAdapter(Context context, int imageSize){
        this.context=context;
        this.imageSize=imageSize;
    }

    /**
     * Does not call notifyDataSetChanged, so the caller has to call it for a grid already on
     * screen to refresh.
     */
    public void setImages(List<ForumBBsImagsEntity> images, int totalCount){
        this.images=images;
        this.totalCount=totalCount;
    }

    @Override
    public int getCount() {
        int count=images==null ? 0 : images.size();
        // Caps the grid at three cells: a list of 5 gives 3 cells, a list of 2 gives 2.
        return count<=3 ? count : 3;
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHodler hodler=null;
        if(view==null){
            hodler=new ViewHodler();
            view= LayoutInflater.from(context).inflate(R.layout.rc_item_gridview_resource,parent,false);
            hodler.image= (LoadingImgView) view.findViewById(R.id.iv_image);
            hodler.countText= (TextView) view.findViewById(R.id.countTxt);
            // Cell size is applied only when a view is first inflated, and recycled views keep
            // that size.
            hodler.image.getLayoutParams().width=imageSize;
            hodler.image.getLayoutParams().height=imageSize;
            view.setTag(hodler);
        }else{
            hodler= (ViewHodler) view.getTag();
        }

        ForumBBsImagsEntity imagsEntity=images.get(position);

        hodler.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The placeholder goes in first so a recycled cell does not keep showing the previous
        // image while the new thumbnail loads.
        hodler.image.setImageResource(R.drawable.bg_load_default);
        // The GIF flag comes from the full picture path, while the grid displays the thumbnail
        // path.
        hodler.image.setIsgif(FileType.isGif(imagsEntity.pic));
        bitmapManager.displayImage(hodler.image,imagsEntity.thbpic);

        // Example: 5 images with totalCount 9 give three cells, and only the third shows a label
        // with 9. With totalCount 3 no label appears. The else branch hides the label again on
        // recycled views.
        if(position==2 && totalCount>3){
            hodler.countText.setVisibility(View.VISIBLE);
            hodler.countText.setText("共"+totalCount+"张");
        }else{
            hodler.countText.setVisibility(View.GONE);
        }

        return view;
    }

    private class ViewHodler{
        public LoadingImgView image;
        public TextView countText;
    }
}
