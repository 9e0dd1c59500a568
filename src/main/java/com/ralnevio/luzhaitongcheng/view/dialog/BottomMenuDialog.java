/*
 * Builds a full-width bottom menu dialog: Builder methods fill a Params object, and create() turns
 * it into views in one pass. create() sets up the window and can show one of three preset image
 * blocks. It then adds an optional title and one TextView per menu item, with separators between
 * rows, and finally wires the cancel button. Item backgrounds are picked by position so the stack
 * gets rounded top and bottom corners. Item listeners are attached as given, so an item tap does
 * not close the dialog unless the caller's listener does.
 */
package com.ralnevio.luzhaitongcheng.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class BottomMenuDialog extends Dialog {

    public BottomMenuDialog(Context context, int style) {
        super(context, style);
    }

    /**
     * Pairs a menu label with the listener attached to its row.
     */
    private static class BottomMenu {

        public String text;
        public View.OnClickListener clickListener;

        public BottomMenu(String text, View.OnClickListener clickListener) {
            this.text = text;
            this.clickListener = clickListener;
        }
    }

    public static class Builder {

        /**
         * Both flags start true and no Builder method changes them, so create() always takes the
         * DialogTheme style and the dialog stays cancelable.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private final BottomMenuDialog.Params params = new BottomMenuDialog.Params();

        public Builder(Context context) {
            this.params.context = context;
        }

        /**
         * 0 (the default) or negatives hide the image area; 1 to 3 show the matching block; larger
         * values show the container with no block inside.
         */
        public BottomMenuDialog.Builder setImageStyle(int style) {
            params.imageStyle = style;
            return this;
        }

        public BottomMenuDialog.Builder setTitle(String title) {
            this.params.title = title;
            return this;
        }

        /**
         * Rows appear in the order items are added.
         */
        public BottomMenuDialog.Builder addMenuItem(String title, View.OnClickListener listener) {
            BottomMenu menu = new BottomMenuDialog.BottomMenu(title, listener);
            this.params.menus.add(menu);
            return this;
        }

        public BottomMenuDialog create() {
            // The theme follows canceledOnTouchOutside: DialogTheme when true, NoBackGroundDialog
            // otherwise.
            final BottomMenuDialog dialog = new BottomMenuDialog(this.params.context, canceledOnTouchOutside ? R.style.DialogTheme : R.style.NoBackGroundDialog);
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.BottomDiaogAnim);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);

            LayoutInflater inflater = LayoutInflater.from(this.params.context);
            View conentView = inflater.inflate(R.layout.dialog_bottom_menu_layout, null);
            //图片显示处理
            View image1Container = conentView.findViewById(R.id.dialog_bottom_menu_image_container);
            View image1One = conentView.findViewById(R.id.dialog_bottom_menu_image_1_1);
            View image1Two = conentView.findViewById(R.id.dialog_bottom_menu_image_1_2);
            View image1Three = conentView.findViewById(R.id.dialog_bottom_menu_image_1_3);
            ImageView imageViewOne = (ImageView) conentView.findViewById(R.id.dialog_bottom_menu_image_1);
            ImageView imageViewTwo = (ImageView) conentView.findViewById(R.id.dialog_bottom_menu_image_2);
            ImageView imageViewThree = (ImageView) conentView.findViewById(R.id.dialog_bottom_menu_image_3);
            // Every image view starts hidden, so only the block chosen by imageStyle is switched
            // on below.
            image1Container.setVisibility(View.GONE);
            image1One.setVisibility(View.GONE);
            image1Two.setVisibility(View.GONE);
            image1Three.setVisibility(View.GONE);
            if (this.params.imageStyle > 0) {
                image1Container.setVisibility(View.VISIBLE);
                if (this.params.imageStyle == 1) {
                    image1One.setVisibility(View.VISIBLE);
                    // Width is the screen width minus 30dp, and height keeps the image's fixed
                    // ratio; at 1050px wide, style 1 gives 1050*428/646.0 ≈ 695.7, truncated to
                    // 695.
                    int imageWidth = DensityUtils.getScreenWidth(BaseApplication.getInstance()) - DensityUtils.dip2px(BaseApplication.getInstance(), 30);
                    int imageHeight = (int) (imageWidth * 428 / 646.0f);
                    imageViewOne.getLayoutParams().width = imageWidth;
                    imageViewOne.getLayoutParams().height = imageHeight;

                } else if (this.params.imageStyle == 2) {
                    image1Two.setVisibility(View.VISIBLE);
                    int imageWidth = DensityUtils.getScreenWidth(BaseApplication.getInstance()) - DensityUtils.dip2px(BaseApplication.getInstance(), 30);
                    int imageHeight = (int) (imageWidth * 462 / 648.0f);
                    imageViewTwo.getLayoutParams().width = imageWidth;
                    imageViewTwo.getLayoutParams().height = imageHeight;

                } else if (this.params.imageStyle == 3) {
                    image1Three.setVisibility(View.VISIBLE);
                    int imageWidth = DensityUtils.getScreenWidth(BaseApplication.getInstance()) - DensityUtils.dip2px(BaseApplication.getInstance(), 30);
                    int imageHeight = (int) (imageWidth * 381 / 646.0f);
                    imageViewThree.getLayoutParams().width = imageWidth;
                    imageViewThree.getLayoutParams().height = imageHeight;
                }
            }

            TextView cancelView = (TextView) conentView.findViewById(R.id.dialog_bottom_menu_cancel);
            ViewGroup menuGroup = (ViewGroup) conentView.findViewById(R.id.dialog_bottom_menu_items_container);
            ViewGroup.LayoutParams matchParent = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Separator rows are full width and one pixel high.
            ViewGroup.LayoutParams lineParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            final float scale = this.params.context.getResources().getDisplayMetrics().density;
            // The cast binds to scale+0.5f before the multiply, so padding is the rounded density
            // times 12: density 2.75 gives 3*12 = 36px, density 1.5 gives 2*12 = 24px.
            int height = (int) (scale + 0.5f) * 12;
            boolean has_Title = !TextUtils.isEmpty(params.title);
            // With a title, the title takes the rounded top corners and is followed by a
            // separator, so the first item then gets the square center background.
            if (has_Title) {
                TextView title = new TextView(this.params.context);
                title.setLayoutParams(matchParent);
                title.setGravity(Gravity.CENTER);
                title.setTextColor(0xFF616161);
                title.setText(this.params.title);
                title.setTextSize(17.0f);
                title.setPadding(0, height, 0, height);
                title.setBackgroundResource(R.drawable.bottom_menu_up_corner_white_selector);
                menuGroup.addView(title);

                View line = new View(this.params.context);
                line.setLayoutParams(lineParams);
                line.setBackgroundColor(0xFFC7C7C7);
                menuGroup.addView(line);
            }

            TextView temp;
            for (int i = 0; i < params.menus.size(); i++) {
                BottomMenu item = (BottomMenu) this.params.menus.get(i);
                temp = new TextView(this.params.context);
                temp.setLayoutParams(matchParent);
                // Backgrounds by position: the first item is rounded on top (square center if a
                // title sits above), the last is rounded at the bottom, and the others are square;
                // a single item gets the fully rounded white selector even under a title.
                if (params.menus.size() > 1) {
                    if (i == 0) {
                        if (has_Title) {
                            temp.setBackgroundResource(R.drawable.bottom_menu_center_white_selector);
                        } else {
                            temp.setBackgroundResource(R.drawable.bottom_menu_up_corner_white_selector);
                        }
                    } else if (i == params.menus.size() - 1) {
                        temp.setBackgroundResource(R.drawable.bottom_menu_down_corner_white_selector);
                    } else {
                        temp.setBackgroundResource(R.drawable.bottom_menu_center_white_selector);
                    }
                } else if (params.menus.size() == 1) {
                    temp.setBackgroundResource(R.drawable.bottom_menu_white_selector);
                }

                temp.setPadding(0, height, 0, height);
                temp.setGravity(Gravity.CENTER);
                temp.setText(item.text);
                temp.setTextColor(0xFF616161);
                temp.setTextSize(17.0f);
                temp.setOnClickListener(item.clickListener);
                menuGroup.addView(temp);
                // Separators go only between rows, never after the last item.
                if (i != params.menus.size() - 1) {
                    View line = new View(this.params.context);
                    line.setLayoutParams(lineParams);
                    line.setBackgroundColor(0xFFC7C7C7);
                    menuGroup.addView(line);
                }
            }

            // An empty cancelText keeps the layout's label; without a cancelListener the cancel
            // button simply dismisses the dialog.
            if (!TextUtils.isEmpty(this.params.cancelText)) {
                cancelView.setText(this.params.cancelText);
            }
            if (this.params.cancelListener != null) {
                cancelView.setOnClickListener(this.params.cancelListener);
            } else {
                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }

            dialog.setContentView(conentView);
            // Both outside-touch cancel and back-key cancel follow the cancelable flag.
            dialog.setCanceledOnTouchOutside(this.cancelable);
            dialog.setCancelable(this.cancelable);

            return dialog;
        }
    }

    /**
     * Mutable state collected by Builder and read once by create().
     */
    public static class Params {

        private Context context;

        private View.OnClickListener cancelListener;
        private String title;
        private String cancelText;
        private int imageStyle;


        private final List<BottomMenu> menus = new ArrayList<BottomMenu>();
    }

}
