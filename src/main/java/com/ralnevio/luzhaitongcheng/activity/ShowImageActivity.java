/*
 * Shows a swipeable full-screen gallery of PhotoItem images passed in the launch intent, opened at
 * a chosen index, with a "current / total" counter. initData reads the list and index, initWidget
 * builds the inner pager adapter, and onPageSelected keeps mPosition and the counter in step as
 * the user swipes. A long press or the more button opens a bottom menu. Its save item stores the
 * current page's full-size URL in the image directory. Its scan item decodes a QR code from the
 * shown page's bitmap on a worker thread and gets the result back through mHandler on the main
 * thread. The adapter stores each page's loaded bitmap as that page view's tag, and setPrimaryItem
 * exposes the shown one through mIndexBitmap.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.cache.FileDeskAllocator;
import com.ralnevio.luzhaitongcheng.callback.PermissCallBack;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapCallBack;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.QRResultEntity;
import com.ralnevio.luzhaitongcheng.data.entity.PhotoItem;
import com.ralnevio.luzhaitongcheng.utils.ScanUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.dialog.BottomMenuDialog;
import com.ralnevio.luzhaitongcheng.view.imageviewpager.indicator.HackyViewPager;
import com.ralnevio.luzhaitongcheng.view.imageviewpager.photoview.PhotoView;
import com.ralnevio.luzhaitongcheng.zxingscan.CodeUtils;
import com.google.zxing.Result;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShowImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener
{
    /**
     * Bundle key for the page index saved in onSaveInstanceState; the saved list reuses IMAGEURLS
     * as its bundle key.
     */
    private static final String STATE_POSITION = "STATE_POSITION";
    /**
     * Intent extra keys; launchShowImageActivity writes both and initData reads them back.
     */
    public static final String IMAGEURLS = "imageUrls";
    public static final String IMAGE_POSITION = "image_position";
    @BindView(R.id.pager)
    HackyViewPager pager;
    private  Unbinder unbinder;
    @BindView(R.id.close)
    ImageView mCacelImg;
    private ImagePagerAdapter mImagePagerAdapter;
    /**
     * Images to page through, taken from the intent and replaced on state restore.
     */
    private ArrayList<PhotoItem> mImageUrls;
    /**
     * 0-based index of the shown page; savePicture uses it to pick which URL to save.
     */
    private int mPosition;
    @BindView(R.id.show_img_more_layout)
    LinearLayout showImgMoreLayout;
    private BottomMenuDialog menuDialog;
    /**
     * Bitmap of the shown page and the input to QR scanning; it stays null until that page's image
     * has loaded.
     */
    private Bitmap mIndexBitmap;
    @BindView(R.id.picture_add)
    TextView pictureAdd;
    @BindView(R.id.picture_count)
    TextView pictureCount;
    private int screenWidth;
    /**
     * Requested decode size for page images: a square two thirds of the screen width, e.g. a 1080
     * px screen gives 720 x 720.
     */
    private int showWidth;
    private int showHeight;

    /**
     * Built with the no-argument Handler constructor on the activity's thread, so results posted
     * from scanQRpicture's worker thread are handled on the main thread, where toasts and activity
     * starts are allowed; what 1 carries decoded text and what 2 means nothing was decoded.
     */
    final Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            QRResultEntity mQrResultEntity = (QRResultEntity) msg.obj;
            switch (msg.what)
            {
                case 1:
                    String content = mQrResultEntity.result;
                    if(!StringUtils.isNullOrEmpty(content)){
                        // Only text that ScanUtils accepts as a URL is opened; other text and
                        // empty text each end in a toast.
                        if(ScanUtils.isUrl(content)){
                            startCapureAct(content);
                        }else{
                            ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextUpperJ());
                        }
                    }else{
                        ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextUpperK());
                    }
                    break;
                case 2:
                    ToastUtils.showShortToastText(mContext,TipStringUtils.getTipTextUpperK());
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * NEW_TASK lets a non-activity context start the viewer; CLEAR_TOP reuses a running instance
     * in the task by finishing the activities above it.
     */
    public static void launchShowImageActivity(Context context, ArrayList<PhotoItem> imageUrls, int position)
    {
        Intent intent = new Intent(context, ShowImageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putParcelableArrayListExtra(IMAGEURLS, imageUrls);
        intent.putExtra(IMAGE_POSITION, position);
        context.startActivity(intent);
    }

    /**
     * 保存图片
     */
    private void savePicture()
    {
        // Saving runs only after storage permission is granted; on denial nothing happens.
        sdcardPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted()
            {
                // The file name is the local time to the second, so two saves within the same
                // second get the same path.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
                String time = sdf.format(new Date());
                // The full-size URL of the current page is saved, not the thumbnail shown while it
                // loads.
                String url = mImageUrls.get(mPosition).getUrl();
                String filePath = FileDeskAllocator.getImageDir().getPath() + File.separator +time;
                // Both the success and the failure callback close this dialog before showing their
                // toast.
                showProgressDialog(TipStringUtils.getTipTextAc());
                BitmapManager.getInstance().saveImage(mContext, url,filePath, new BitmapCallBack() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        super.onSuccess(bitmap);
                        cancelProgressDialog();
                        ToastUtils.showToast(TipStringUtils.getTipTextAe(),2000);
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        super.onFailure(exception);
                        cancelProgressDialog();
                        ToastUtils.showToast(TipStringUtils.getTipTextAd(),2000);
                    }
                });
            }

            @Override
            public void onPermissionDenied()
            {

            }
        });
    }

    /**扫描二维码**/
    private void scanQRpicture()
    {
        // Decoding runs off the main thread; only the message is handed back, and mHandler does
        // the UI work.
        new Thread()
        {
            @Override
            public void run()
            {
                Result result = CodeUtils.parseQrCode(mIndexBitmap);
                Message msg = mHandler.obtainMessage();
                QRResultEntity mQrResultEntity = new QRResultEntity();
                // A null result is sent as what 2 with an empty entity, so the handler's cast
                // still gets an object.
                if (result != null)
                {
                    mQrResultEntity.result = result.getText();
                    msg.what = 1;
                    msg.obj = mQrResultEntity;
                    mHandler.sendMessage(msg);
                }
                else
                {
                    msg.what = 2;
                    msg.obj = mQrResultEntity;
                    mHandler.sendMessage(msg);
                }
            }
        }.start();
    }
    /**
     * 更多操作
     */
    private void showMoreWindow() {
        // A new dialog is built on each call; each item starts its action and then dismisses the
        // dialog.
        menuDialog = new BottomMenuDialog.Builder(this).addMenuItem("保存图片", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePicture();
                menuDialog.dismiss();
            }
        }).addMenuItem("识别二维码", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanQRpicture();
                menuDialog.dismiss();
            }
        }).create();
        menuDialog.show();
    }
    /**
     * 二维码跳转
     * @param result
     */
    private void startCapureAct(String result)
    {
        String addResult;
        if (result.startsWith("www."))
        {
            addResult = "http://" + result;
        }
        else
        {
            addResult = result;
        }
        Intent intent = new Intent();
        Uri uri = Uri.parse(addResult);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        startActivity(intent);
    }
    @Override
    public void initData() {
        super.initData();
        mImageUrls = getIntent().getParcelableArrayListExtra(IMAGEURLS);
        mPosition = getIntent().getIntExtra(IMAGE_POSITION, 0);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        //获取屏幕的宽度
        screenWidth = DensityUtils.getScreenWidth(mContext);
        //最好的展示图片大小
        showWidth = (int) ((screenWidth*2.0)/3);
        showHeight = showWidth;
        mImagePagerAdapter = new ImagePagerAdapter(mImageUrls);
        pager.setAdapter(mImagePagerAdapter);
        pager.setCurrentItem(mPosition);
        pictureCount.setText(""+mImageUrls.size());
        pictureAdd.setText(mPosition+1+"");
        // The listener is added after setCurrentItem, so the start page isn't reported through
        // onPageSelected; that is why both labels are set by hand just above.
        pager.addOnPageChangeListener(this);
    }

    @Override
    @OnClick({R.id.close,R.id.show_img_more_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.show_img_more_layout:
                showMoreWindow();
            default:
                break;
        }
    }
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        for(int i=0;i<pager.getChildCount();i++){
            View view = pager.getChildAt(i);
            final ImageView iv = (ImageView) view.findViewById(R.id.image);
            if (iv != null) {
                iv.setImageBitmap(null);
            }
        }
        pager.removeAllViews();
        // mIndexBitmap is the same object as a page's tag; the attached image views were cleared
        // above, so none of them still draws it when it is recycled.
        if (mIndexBitmap != null) {
            mIndexBitmap.recycle();
        }
        mIndexBitmap = null;
        unbinder.unbind();
        BitmapManager.getInstance().clearRequests(this);
    }
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        pictureAdd.setText(String.valueOf(position + 1));
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            mPosition = savedInstanceState.getInt(STATE_POSITION);
            mImageUrls = savedInstanceState.getParcelableArrayList(IMAGEURLS);
            pager.setCurrentItem(mPosition);
            pictureAdd.setText(String.valueOf(mPosition + 1));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The pager's own current item is saved, so the restored index matches the page that was
        // on screen.
        outState.putInt(STATE_POSITION, pager.getCurrentItem());
        outState.putParcelableArrayList(IMAGEURLS, mImageUrls);
    }

    @Override
    public void setRootView() {
        setContentView(2130903274);
        // Binding must follow setContentView so the views can be found; the unbinder is released
        // in onDestroy.
        unbinder = ButterKnife.bind(this);
    }

    /**
     * Each page is an inflated item_pager_image view that also serves as the page's key object,
     * which isViewFromObject compares by identity.
     */
    private class ImagePagerAdapter extends PagerAdapter implements View.OnLongClickListener {
        private LayoutInflater layoutInflater;
        private List<PhotoItem> photoItems;

        ImagePagerAdapter(List<PhotoItem> imageItems) {
            this.photoItems = imageItems;
            layoutInflater = getLayoutInflater();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Drops the page's bitmap reference before the view leaves the container.
            final ImageView iv = (ImageView) ((View) object).findViewById(R.id.image);
            iv.setImageBitmap(null);
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // A null list gives an empty pager instead of a crash.
            return photoItems == null ? 0 : photoItems.size();
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            final View itemView = layoutInflater.inflate(R.layout.item_pager_image, container, false);
            final PhotoView iv = (PhotoView) itemView.findViewById(R.id.image);
            final ProgressBar loadingPb = (ProgressBar) itemView.findViewById(R.id.loading);
            // Passes the page's thumbnail URL and full URL, the default image for both fallback
            // slots, and the showWidth x showHeight size; the spinner is hidden on success and
            // again on finish.
            BitmapManager.getInstance().displayImage(mContext, iv, photoItems.get(position).getThb_url(), photoItems.get(position).getUrl(), BitmapManager.getInstance().getDefaultImage(), BitmapManager.getInstance().getDefaultImage(), showWidth, showHeight, new BitmapCallBack() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    loadingPb.setVisibility(View.GONE);
                    // Each page keeps its own bitmap; QR scanning reads the shown page's one.
                    itemView.setTag(bitmap);
                    // ViewPager also builds the pages next to the shown one, so only the current
                    // page's bitmap goes straight into mIndexBitmap; the others wait in their tag
                    // until setPrimaryItem picks them.
                    if (position == pager.getCurrentItem()) {
                        mIndexBitmap = bitmap;
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    loadingPb.setVisibility(View.GONE);
                }
            });
            // The page view must be in the container before it is returned as the key object.
            container.addView(itemView, 0);
            iv.setOnLongClickListener(this);
            return itemView;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // ViewPager calls this with the shown page; the tag stays null until that page's load
            // succeeds, so mIndexBitmap can be null here.
            mIndexBitmap = (Bitmap) ((View) object).getTag();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public boolean onLongClick(View view) {
            showMoreWindow();
            // Returning false leaves the long press unconsumed.
            return false;
        }
    }
}
