/*
 * Shows a full-screen dialog for picking up to a set number of local photos from a grid, one
 * folder at a time. setupViews loads the device's image folders on a background thread through the
 * shared LocalImageHelper, then fills the grid with the first folder; a popup list switches
 * folders. Grid checkboxes and the preview header checkbox share one click listener that edits
 * selectedFiles, enforcing the count limit and a 2 MB cap on gif/tif files, then refreshes the
 * preview and finish buttons. The preview overlay pages through a copy of either the current
 * folder or the selection. Finishing dismisses the dialog and passes the selection to the callback
 * if it is non-empty.
 */
package com.ralnevio.luzhaitongcheng.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapCallBack;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.helper.LocalImageHelper;
import com.ralnevio.luzhaitongcheng.data.helper.LocalImageHelper.Folder;
import com.ralnevio.luzhaitongcheng.data.helper.LocalImageHelper.LocalFile;
import com.ralnevio.luzhaitongcheng.utils.FileType;
import com.ralnevio.luzhaitongcheng.utils.PopwindowUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.imageviewpager.indicator.HackyViewPager;
import com.ralnevio.luzhaitongcheng.view.imageviewpager.photoview.PhotoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Views are bound only in onCreate, so every method that touches a bound field relies on the
 * dialog having been shown first.
 */
public class SelLocalPhotosDialog extends Dialog {

    @BindView(R.id.back_iv)
    ImageView mBackIv;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.title_bar_layout)
    View titleBarView;
    @BindView(R.id.title_bar_line_view)
    View titleBarLineView;
    @BindView(R.id.photos_gv)
    GridView mPhotosGv;
    @BindView(R.id.finish_tv)
    TextView mFinishTv;
    @BindView(R.id.header_finish_tv)
    TextView headerFinishTv;
    @BindView(R.id.viewpager)
    HackyViewPager viewpager;
    @BindView(R.id.bottom_main_view)
    View bottomMainView;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.preview_tv)
    TextView mPreviewTv;
    @BindView(R.id.header_checkbox)
    CheckBox headerCheckBox;
    @BindView(R.id.header_count_tv)
    TextView headerCountTv;
    @BindView(R.id.viewpager_main_view)
    View viewpagerMain;
    @BindView(R.id.header_title_bar)
    View headerTitleBarTv;
    @BindView(R.id.main_view)
    View mainView;
    @BindView(R.id.load_view)
    LoadDataView loadView;

    private Context context;
    /**
     * Clamped to at least 1 by the constructor; compared against selectedFiles.size() on every
     * check.
     */
    private int maxSelectCount;
    // 图片缩略加载时图片显示宽高
    private int thumbnailSize;

    /**
     * Attached to each preview page's spinner; toggles the preview header bar.
     */
    PhotoImgClickListern photoClickListener = new PhotoImgClickListern();
    // 选择图片

    CheckClickListern checkClickListener = new CheckClickListern();
    // 预览图片
    PageChangeLister pageChangeListener = new PageChangeLister();
    private BitmapManager bitmapManager = BitmapManager.getInstance();
    private SelPhotosCallBack callBack;

    /**
     * Process-wide singleton that holds the scanned folders and their files.
     */
    LocalImageHelper localImageHelper = LocalImageHelper.getInstance();
    private MyAdapter adapter;

    /**
     * The same list object is handed to MyAdapter, so showFolder refills it in place rather than
     * building a new adapter.
     */
    private List<LocalFile> folderFiles = new ArrayList<>();
    /**
     * Kept in the order of selection and passed as-is to the callback on finish.
     */
    private List<LocalFile> selectedFiles = new ArrayList<>();

    class PhotoImgClickListern implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (headerTitleBarTv.getVisibility() == View.VISIBLE) {
                // 关闭动画
                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setDuration(300);
                headerTitleBarTv.startAnimation(alphaAnimation);
                // Hidden right after starting the 300 ms fade-out.
                headerTitleBarTv.setVisibility(View.GONE);
            } else {
                // 显示出来 弹出动画
                headerTitleBarTv.setVisibility(View.VISIBLE);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                alphaAnimation.setDuration(300);
                headerTitleBarTv.startAnimation(alphaAnimation);
            }
        }

    }

    class CheckClickListern implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // A CheckBox toggles itself before the click listener runs, so isChecked() already
            // reports the new state.
            CheckBox checkBox = (CheckBox) view;

            // Set in MyAdapter.getView for grid cells and in showPreview or onPageSelected for the
            // header checkbox.
            LocalFile localFile = (LocalFile) view.getTag();
            if (!checkBox.isChecked()) {
                // Unchecking a file that is not in the selection changes nothing.
                if (selectedFiles.contains(localFile)) {
                    selectedFiles.remove(localFile);
                }
            } else {
                // 处理 gif 和 tif
                if (!StringUtils.isNullOrEmpty(localFile.getOriginalUri())) {
                    String extension = FileType.getFileType(localFile.getOriginalUri());
                    // The extension is compared with its leading dot; other formats skip the size
                    // check.
                    if (".gif".equals(extension) || ".tif".equals(extension)) {
                        File file = new File(localFile.getOriginalUri());
                        long fileSize = file.length();
                        // The limit is 2 * 1024 * 1024 = 2,097,152 bytes, so a 3 MB gif is
                        // refused; a missing file passes this check.
                        if (file.exists() && fileSize > 2 * 1024 * 1024) {
                            ToastUtils.showShortToastText(context, "您选择的动态图片过大(超过了2M)，请重新选择");
                            // Reverts the toggle the click already applied, so the box matches the
                            // unchanged selection.
                            checkBox.setChecked(false);
                            return;
                        }
                    }
                }
                //超出限制
                if (!selectedFiles.contains(localFile)) {
                    // With a maximum of 9 and 9 already selected, a tenth pick shows the toast and
                    // is unchecked; a file already in the list is not added twice.
                    if (selectedFiles.size() < maxSelectCount) {
                        selectedFiles.add(localFile);
                    } else {
                        ToastUtils.showShortToastText(context,
                                "最多选择" + maxSelectCount + "张图片");
                        checkBox.setChecked(false);
                        return;
                    }
                }
            }
            // Both labels show the selection count, so both are refreshed after any accepted
            // change.
            updateFinishButton();
            updatePreviewButton();
        }
    }

    class PageChangeLister implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The pager's adapter holds the copied list given to showPreview, not folderFiles.
            List<LocalFile> files = ((ImagePagerAdapter) viewpager
                    .getAdapter()).getFiles();
            // Position 2 of 10 files shows "3/10".
            headerCountTv.setText((position + 1) + "/" + files.size());

            LocalFile localFile = files.get(position);
            headerCheckBox.setChecked(selectedFiles.contains(localFile));
            // Retags the header checkbox so the shared check listener acts on the file of the page
            // now shown.
            headerCheckBox.setTag(files.get(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Receives the selection when a finish button is tapped with at least one file chosen.
     */
    public interface SelPhotosCallBack {
        void onPhotosSelected(List<LocalFile> files);
    }

    public SelLocalPhotosDialog(Context context, int maxCount, SelPhotosCallBack callback) {
        super(context, R.style.pop_dialog_no_title_bg);
        this.context = context;
        this.maxSelectCount = maxCount;
        // A count of 0 or below becomes 1.
        if (this.maxSelectCount <= 1) {
            this.maxSelectCount = 1;
        }
        this.callBack = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_localphotos);
        // Binding must follow setContentView so the ids resolve, and setupViews needs the bound
        // fields.
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        // The dialog fills the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // A third of the screen width minus 20 dp; on a 1080 px screen at density 3 this is (1080
        // - 60) / 3 = 340 px.
        thumbnailSize = (int) ((DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 20)) / 3f);
        mBackIv.setImageDrawable(SkinUtils.getInstance().getTi1ThemeIcon());
        ThemeColorUtils.applyTextThemeColor(mTitleTv);
        ThemeColorUtils.applyDividerBackgroundColors(titleBarView, titleBarLineView);

        // Starts empty; the grid fills once the background load posts showFolder.
        adapter = new MyAdapter(context, folderFiles);
        mPhotosGv.setAdapter(adapter);

        // 开启线程初始化图片
        loadView.showLoadingMessage("加载相册...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Scanning runs off the main thread; views are touched only inside the posted
                // Runnable below.
                localImageHelper.initImage();
                mPhotosGv.post(new Runnable() {
                    @Override
                    public void run() {
                        // With no folders found the grid stays empty and only the loading view is
                        // hidden.
                        if (null != localImageHelper.getFolderList()
                                && !localImageHelper.getFolderList().isEmpty()) {
                            showFolder(localImageHelper.getFolderList().get(0));
                        }
                        loadView.hide();
                    }
                });
            }
        }).start();

        headerCheckBox.setOnClickListener(checkClickListener);
        viewpager.addOnPageChangeListener(pageChangeListener);

        // The selection is empty here, so both buttons start disabled.
        updatePreviewButton();
        updateFinishButton();
    }

    // 类型弹出框
    private void showFolderPopup(final List<Folder> folders) {
        View layout = LayoutInflater.from(context).inflate(
                R.layout.dialog_select_localhead_images, null);
        // Screen height minus 100 dp minus the status bar; for 1920 px at density 3 with a 72 px
        // bar, 1920 - 300 - 72 = 1548 px.
        int h = DensityUtils.getDisplayMetrics(context).heightPixels - DensityUtils.dip2px(context, 100)
                - DensityUtils.getStatusBarHeight(context);
        final PopupWindow popupWindow = new PopupWindow(layout,
                FrameLayout.LayoutParams.MATCH_PARENT, h);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        // Setting a background lets the focusable popup close on outside touches.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        layout.findViewById(2131691521).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });

        ListView listView = (ListView) layout.findViewById(R.id.type_list_id);
        FolderAdapter adapter = new FolderAdapter(context, folders);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                    long arg3) {
                // Clears every flag first so only the tapped folder shows the selected mark next
                // time.
                for (Folder f : folders) {
                    f.setSel(false);
                }
                Folder folder = folders.get(arg2);
                folder.setSel(true);
                showFolder(folder);
                popupWindow.dismiss();
            }
        });
        LinearLayout linearLayout = (LinearLayout) layout
                .findViewById(R.id.mainLayout);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) linearLayout
                .getLayoutParams();
        // Pushes the list down by a third of the popup height, e.g. 1548 / 3 = 516 px.
        params.setMargins(0, h / 3, 0, 0);
        Animation upin = AnimationUtils.loadAnimation(layout.getContext(),
                R.anim.push_up_in);
        upin.setDuration(500);
        linearLayout.setAnimation(upin);

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Shown through PopwindowUtils with the title bar as anchor and zero offsets.
        PopwindowUtils.showPopupWindow(popupWindow, titleBarView, 0, 0);
    }

    // 预览图片
    private void showPreview(List<LocalFile> files, int position) {
        // Callers must pass a non-empty list, because files.get(position) is read; the preview
        // button is disabled while the selection is empty.
        viewpagerMain.setVisibility(View.VISIBLE);
        if (null != files) {
            // A new adapter each call replaces any earlier preview list.
            viewpager.setAdapter(new ImagePagerAdapter(files, context));
            viewpager.setCurrentItem(position);
            headerCountTv.setText((position + 1) + "/" + files.size());

            LocalFile localFile = files.get(position);
            // Syncs the header checkbox for the starting page, as onPageSelected does for later
            // pages.
            headerCheckBox.setChecked(selectedFiles.contains(localFile));
            headerCheckBox.setTag(localFile);
        }
    }

    private void showFolder(Folder folder) {
        String name = folder.getName();
        folder.setSel(true);
        typeTv.setText(name);
        // Files are looked up by folder name in the helper.
        List<LocalFile> files = localImageHelper.getFolder(name);
        if (files != null && !files.isEmpty()) {
            folderFiles.clear();
            folderFiles.addAll(files);
            // Resetting the same adapter makes the grid redraw from the refilled folderFiles.
            mPhotosGv.setAdapter(adapter);
            bottomMainView.setVisibility(View.VISIBLE);
        } else {
            // An empty folder hides the bottom bar and leaves folderFiles as it was.
            bottomMainView.setVisibility(View.GONE);
        }
    }

    /**
     * Grid adapter over folderFiles; each cell shows a square thumbnail and a checkbox tied to
     * selectedFiles.
     */
    public class MyAdapter extends BaseAdapter {

        private Context context;
        List<LocalFile> files;

        public MyAdapter(Context context, List<LocalFile> files) {
            this.context = context;
            this.files = files;
        }

        public LocalFile getFile(int position) {
            return files.get(position);
        }

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Object getItem(int arg0) {
            return getFile(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView,
                ViewGroup parent) {
            ViewHolder holder = null;
            // Reuses the holder of a recycled cell; the listener and sizing below are set only
            // once per cell.
            if (convertView != null && convertView.getTag() != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(
                        R.layout.activity_select_photos_item, null);
                holder.thumbImage = (ImageView) convertView
                        .findViewById(R.id.image);

                // 绘制子视图大小
                holder.thumbImage.getLayoutParams().height = thumbnailSize;
                // Square cells of thumbnailSize, also the size requested from BitmapManager below.
                holder.thumbImage.getLayoutParams().width = thumbnailSize;

                holder.checkBox = (CheckBox) convertView
                        .findViewById(R.id.checkbox);
                holder.checkBox.setOnClickListener(checkClickListener);
                convertView.setTag(holder);
            }

            LocalFile localFile = files.get(position);
            // Rebound on every call so a recycled checkbox acts on the file now shown.
            holder.checkBox.setTag(localFile);
            bitmapManager.displayImage(context, holder.thumbImage, null, localFile.getThumbnailUri(), null, null,
                    thumbnailSize, thumbnailSize, null);
            // Checked state always comes from selectedFiles, so recycled cells never keep a stale
            // tick.
            holder.checkBox.setChecked(selectedFiles.contains(localFile));

            holder.thumbImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A copy is passed so a later folder switch that refills folderFiles cannot
                    // change the list being previewed.
                    showPreview(new ArrayList<LocalFile>(files), position);
                }
            });

            return convertView;
        }

        private class ViewHolder {
            ImageView thumbImage;
            CheckBox checkBox;
        }
    }

    /**
     * Lists folders for the popup with cover, name, file count and a mark on the selected folder.
     */
    public class FolderAdapter extends BaseAdapter {

        List<Folder> folders;
        Context context;

        public FolderAdapter(Context context, List<Folder> folders) {
            this.folders = folders;
            this.context = context;
        }

        public Folder getFolder(int position) {
            return folders.get(position);
        }

        @Override
        public int getCount() {
            // A null folder list shows as empty.
            return folders == null ? 0 : folders.size();
        }

        @Override
        public Object getItem(int arg0) {
            return getFolder(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            ViewHolder holder = null;
            if (convertView != null && convertView.getTag() != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.dalog_folder_list_item, null);
                holder.thumbImage = (ImageView) convertView
                        .findViewById(R.id.image_id);
                holder.nameText = (TextView) convertView
                        .findViewById(2131693799);
                holder.countText = (TextView) convertView
                        .findViewById(R.id.count_tv);
                holder.selectedMark = (TextView) convertView
                        .findViewById(R.id.sel_mark);
                convertView.setTag(holder);
            }

            Folder folder = getFolder(position);
            holder.nameText.setText(folder.getName());
            // A folder of 12 images shows "12张".
            holder.countText.setText(folder.getFcount() + "张");
            bitmapManager.displayImage(SelLocalPhotosDialog.this.context, holder.thumbImage, folder.getPic(), 0, 0);
            holder.selectedMark.setVisibility(folder.isSel() ? View.VISIBLE
                    : View.GONE);
            return convertView;
        }

        private class ViewHolder {
            TextView nameText;
            ImageView thumbImage;
            TextView countText;
            TextView selectedMark;
        }
    }

    /**
     * Pages through a fixed list of files, showing the thumbnail and then the original image in a
     * zoomable view.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private List<LocalFile> files;
        private LayoutInflater inflater;
        private Context context;

        ImagePagerAdapter(List<LocalFile> files, Context context) {
            this.files = files;
            this.context = context;
            inflater = getLayoutInflater();
        }

        public List<LocalFile> getFiles() {
            return files;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            files.get(position).getOriginalUri();
            View imageLayout = (View) view;
            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
            imageView.setTag(com.ralnevio.luzhaitongcheng.R.id.photo_view, true);
            imageView.setImageBitmap(null);

            ImageView thumbImageView = (ImageView) imageLayout.findViewById(R.id.thumb_image_view);
            // Clears both images so the removed page no longer references its bitmaps.
            thumbImageView.setImageBitmap(null);
            ((ViewPager) container).removeView((View) view);
        }

        @Override
        public int getCount() {
            return files == null ? 0 : files.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Inflated without attaching; it is added to the container at index 0 below.
            View imageLayout = inflater.inflate(R.layout.photoview_item, view,
                    false);
            final PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
            final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
            // Tapping the spinner toggles the preview header bar.
            spinner.setOnClickListener(photoClickListener);

            // The spinner is hidden whether the load succeeds or fails.
            bitmapManager.displayImage(context, imageView, files.get(position).getThumbnailUri(),
                    files.get(position).getOriginalUri(), null, null, 0, 0, new BitmapCallBack() {

                        @Override
                        public void onFailure(Exception e) {
                            super.onFailure(e);
                            spinner.setVisibility(View.GONE);
                        }

                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            spinner.setVisibility(View.GONE);
                        }

                    });
            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page layout itself, so the key and the view are compared
            // directly.
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the pager saves no adapter state.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }
    }

    private void updatePreviewButton() {
        // With 3 files selected the label reads "预览(3)" in the active color; with none it is
        // greyed and disabled.
        if (null == selectedFiles || selectedFiles.isEmpty()) {
            mPreviewTv.setText("预览");
            mPreviewTv.setEnabled(false);
            mPreviewTv.setTextColor(getContext().getResources().getColor(R.color.c_9b9b9b));
        } else {
            mPreviewTv.setText("预览(" + selectedFiles.size() + ")");
            mPreviewTv.setEnabled(true);
            mPreviewTv.setTextColor(getContext().getResources().getColor(R.color.c_ff6201));
        }
    }

    private void updateFinishButton() {
        // Bottom and header finish buttons always show the same text, e.g. "完成(3/9)" for 3 of a
        // maximum of 9.
        if (null == selectedFiles || selectedFiles.size() <= 0) {
            mFinishTv.setTextColor(getContext().getResources().getColor(R.color.c_8f9095));
            mFinishTv.setText("完成");
            mFinishTv.setEnabled(false);
            headerFinishTv.setTextColor(getContext().getResources().getColor(R.color.c_8f9095));
            headerFinishTv.setText("完成");
            headerFinishTv.setEnabled(false);
        } else {
            // The bottom button takes the theme text color while the header button uses white.
            ThemeColorUtils.applyTextThemeColor(mFinishTv);
            mFinishTv.setText("完成(" + selectedFiles.size() + "/" + maxSelectCount
                    + ")");
            mFinishTv.setEnabled(true);
            headerFinishTv.setTextColor(getContext().getResources().getColor(R.color.white));
            headerFinishTv.setText("完成(" + selectedFiles.size() + "/" + maxSelectCount
                    + ")");
            headerFinishTv.setEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open preview before it closes the dialog.
        if (viewpagerMain.getVisibility() == View.VISIBLE) {
            viewpagerMain.setVisibility(View.GONE);
            // Refreshes grid checkboxes for changes made from the preview header.
            adapter.notifyDataSetChanged();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.back_iv, R.id.finish_tv, R.id.header_finish_tv, 2131691110, 2131691116,
        R.id.preview_tv})
    public void onClick(View view) {
        // Handlers for these ids are wired by ButterKnife during bind.
        switch (view.getId()) {
            case R.id.finish_tv:
            case R.id.header_finish_tv:
                // The dialog is dismissed before the callback runs; nothing is delivered for an
                // empty selection.
                dismiss();
                if (null != callBack && null != selectedFiles && !selectedFiles.isEmpty()) {
                    callBack.onPhotosSelected(selectedFiles);
                }
                break;
            case R.id.back_iv:
                dismiss();
                break;
            case 2131691110:
                // Opens the folder list over the helper's current folders.
                showFolderPopup(localImageHelper.getFolderList());
                break;
            case 2131691116:
                // 关闭预览
                if (viewpagerMain.getVisibility() == View.VISIBLE) {
                    viewpagerMain.setVisibility(View.GONE);
                    // As in onBackPressed, the grid is refreshed so ticks changed in the preview
                    // show up.
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.preview_tv:
                // A copy keeps the pager's pages fixed while files are unchecked in the preview;
                // paging starts at the first selected file.
                showPreview(new ArrayList<>(selectedFiles), 0);
                break;
        }
    }

}
