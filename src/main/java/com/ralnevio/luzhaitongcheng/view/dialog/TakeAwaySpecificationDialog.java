/*
 * Shows a full-screen dialog where the user picks a takeaway product's one- or two-level attribute
 * options and changes how many of that combination sit in the local shopping-cart database.
 * onCreate sizes the panel and binds views, then takes the product detail from a cache or requests
 * it, and responseHandler caches the reply. bindProduct turns the flat attribute rows into first-
 * and second-level option nodes and fills two FlowLayouts with check boxes. Clicking an option
 * re-reads the stored count for that combination and looks up its price, while add and remove
 * write the new count back. After an add, a red dot flies along a curve to the anchor view, which
 * then bounces, and the listener hears of the finished flight or of a decrease.
 */
package com.ralnevio.luzhaitongcheng.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.database.TakeawayShopcartDB;
import com.ralnevio.luzhaitongcheng.data.find.FindProdAttrEntity;
import com.ralnevio.luzhaitongcheng.data.find.FindProdAttrNodeEntity;
import com.ralnevio.luzhaitongcheng.data.helper.NetStatus;
import com.ralnevio.luzhaitongcheng.data.helper.TakeAwayRequestHelper;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayProdDetailBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayShopCartListEntity;
import com.ralnevio.luzhaitongcheng.utils.GradientDrawableUtils;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.TakeAwaySendTimeUtil;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TakeawayTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.FlowLayout;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The check flags on the node objects decide which combination add and remove write, while count
 * and unitPrice carry the quantity and price last loaded for a selection; all of this state is
 * shared by the chip listeners and the click handlers.
 */
public class TakeAwaySpecificationDialog extends Dialog implements View.OnClickListener {

    /**
     * May stay null; every callback through it is guarded.
     */
    private SpecificationListener listener;

    private Context context;
    /**
     * Set only when a chip click finds a matching attribute row, so it keeps its default 0.0 until
     * then; saveToCart stores this value as the product price.
     */
    private double unitPrice;
    /**
     * Starts as the bean passed in, which may be null, and is replaced by the cached or downloaded
     * detail in onCreate or responseHandler.
     */
    private TakeAwayProdDetailBean prodDetail;
    private String shopId;
    private String prodId;
    /**
     * Target of the flying dot and of the bounce; when null, adding still saves but plays no
     * animation.
     */
    private View anchorView;

    /**
     * Last clicked node at each level, used to build the cart lookup in syncCountFromCart; neither
     * is cleared when the other level changes.
     */
    private FindProdAttrNodeEntity selectedFirst;
    private FindProdAttrNodeEntity selectedSecond;
    private TextView nameText;
    private TextView symbolText;
    private TextView priceText;
    private ImageView closeButton;
    private LinearLayout countLayout;
    private LinearLayout addLayout;
    private EditText countEdit;
    private LinearLayout minusLayout;
    private TextView addHintText;
    private LinearLayout attrLayout;
    private TextView firstAttrTitle;
    private FlowLayout firstAttrFlow;
    private LinearLayout secondAttrLayout;
    private TextView secondAttrTitle;
    private FlowLayout secondAttrFlow;
    private LoadDataView loadView;

    /**
     * Filled by buildAttrNodes; the same node objects become check-box tags, so setIscheck on a
     * tag also flags the entry in these lists that add and remove scan.
     */
    private List<FindProdAttrNodeEntity> firstNodes = new ArrayList<>();
    private List<FindProdAttrNodeEntity> secondNodes = new ArrayList<>();
    /**
     * Recomputed in refreshAttrViews and decides which cart lookup a first-level click makes.
     */
    private boolean hasSecondLevel = false;
    /**
     * Quantity in the cart for the current combination; reloaded from the database on each chip
     * click, then changed by add and remove.
     */
    private int count;
    private RelativeLayout rootLayout;
    private RelativeLayout dialogPanel;

    public interface SpecificationListener {
        void onFlyFinished();
        void onCountDecreased();
    }

    /**
     * Uses the full-screen dialog style; views are bound later in onCreate, so nothing here
     * touches the layout.
     */
    public TakeAwaySpecificationDialog(Context ctx, TakeAwayProdDetailBean bean, String shopId, String prodId, View anchor) {
        super(ctx, R.style.dialog_fullscreen_style);
        context = ctx;
        prodDetail = bean;
        this.shopId = shopId;
        this.prodId = prodId;
        anchorView = anchor;
    }

    /**
     * Inflates a fresh, empty item layout; the callers find its check box and fill in text, tag
     * and listener.
     */
    private View createItemView(FindProdAttrNodeEntity node) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_note_signup_fragment_grid_item, null);
        return view;
    }

    /**
     * Both sides go through String.valueOf, so a null id becomes the text "null" and matches only
     * a row whose id also renders as "null". Returns the first match in list order, or null when
     * the list is null, empty or has no match.
     */
    private FindProdAttrEntity findAttr(String oneId, String twoId) {
        List<FindProdAttrEntity> attrList = prodDetail.getProdDetail().getAttrList();
        if (attrList != null && !attrList.isEmpty()) {
            for (FindProdAttrEntity attr : attrList) {
                if (String.valueOf(attr.getOneId()).equals(String.valueOf(oneId))
                        && String.valueOf(attr.getTwoId()).equals(String.valueOf(twoId))) {
                    return attr;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * String.valueOf of a double always carries a decimal part, e.g. 12.0, and the text goes
     * through MathExtendUtil.trimTrailingZero before it is shown.
     */
    private void showPrice(double priceValue) {
        priceText.setText(MathExtendUtil.trimTrailingZero(String.valueOf(priceValue)));
    }

    /**
     * Resets to the hint first, so any count of zero or below shows the add hint and only a
     * positive count shows the count row with its number.
     */
    private void showCount(int countValue) {
        countLayout.setVisibility(View.GONE);
        addHintText.setVisibility(View.VISIBLE);
        if (countValue > 0) {
            addHintText.setVisibility(View.GONE);
            countLayout.setVisibility(View.VISIBLE);
            countEdit.setText(String.valueOf(countValue));
        }
    }

    /**
     * The reply arrives asynchronously on responseHandler.
     */
    private void requestOutShopDetail(Context ctx, String shopId, String prodId, JSONArray specs) {
        TakeAwayRequestHelper.outShopDetailAct(ctx, shopId, prodId, specs, responseHandler);
    }

    /**
     * Order matters: the nodes must be built before refreshAttrViews reads them, and showCount
     * runs last so the hint or count row reflects the count at bind time.
     */
    private void bindProduct(TakeAwayProdDetailBean bean) {
        if (bean != null) {
            addHintText.setVisibility(View.VISIBLE);
            nameText.setText(prodDetail.getProdDetail().getName());
            showPrice(prodDetail.getProdDetail().getPrice());
            buildAttrNodes(bean.getProdDetail().getAttrList());
            refreshAttrViews();
            showCount(count);
        }
    }

    /**
     * Copies product, shop and the chosen first- and second-level ids and names into a cart
     * entity; the price is the passed unitPrice turned into text, e.g. 12.5 becomes "12.5".
     */
    private void saveToCart(TakeAwayProdDetailBean bean, int count, String pone_id, String pone_name, String aone_id, String aone_name, String ptow_id, String ptow_name, String atow_id, String atow_name, double unitPrice) {
        if (bean != null) {
            TakeAwayShopCartListEntity entity = new TakeAwayShopCartListEntity();
            entity.setProdCategoryId(String.valueOf(bean.getProdDetail().getType()));
            entity.setProdId(bean.getProdDetail().getId());
            entity.setProdName(bean.getProdDetail().getName());
            entity.setProdPic(bean.getProdDetail().getPic());
            entity.setProdPrice(unitPrice + "");
            entity.setShopId(String.valueOf(bean.getOutShop().id));
            entity.setShopCarCount(count);
            entity.setPoneId(pone_id);
            entity.setPoneName(pone_name);
            entity.setAoneId(aone_id);
            entity.setAoneName(aone_name);
            entity.setPtwoId(ptow_id);
            entity.setPtwoName(ptow_name);
            entity.setAtwoId(atow_id);
            entity.setAtwoName(atow_name);
            entity.setMealfee(bean.getProdDetail().getMealfee());
            entity.setDiscount(bean.getProdDetail().getDiscount());
            entity.setDicountPrice(bean.getProdDetail().getDiscountPrice());
            entity.setDiscountNum(bean.getProdDetail().getDsicountNum());
            entity.setStockNum(bean.getProdDetail().getK());
            // A count of zero or below removes the stored row instead of saving it, which is how
            // removing the last item clears the combination.
            if (entity.getShopCarCount() <= 0) {
                TakeawayShopcartDB.getInstance(context).delete(entity);
            } else {
                TakeawayShopcartDB.getInstance(context).saveOrUpdate(entity);
            }
        }
    }

    /**
     * Rebuilds every first-level check box from firstNodes, all unchecked, and wires a click
     * handler that keeps exactly one box at this level checked.
     */
    private void fillFirstLevel(final FlowLayout flowLayout) {
        flowLayout.removeAllViews();
        if (firstNodes != null && !firstNodes.isEmpty()) {
            for (FindProdAttrNodeEntity node : firstNodes) {
                View view = createItemView(node);
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.signup_fragment_fly_item_cb);
                checkBox.setText(node.getNodeName());
                checkBox.setChecked(false);
                checkBox.setTag(node);
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clickedView) {
                        FindProdAttrNodeEntity chechEntity = (FindProdAttrNodeEntity) clickedView.getTag();
                        // Walks all siblings so the clicked box is checked and every other box and
                        // its node flag are cleared, giving single-choice behaviour.
                        for (int i = 0; i < flowLayout.getChildCount(); ++i) {
                            View childView = flowLayout.getChildAt(i);
                            CheckBox childCheckBox = (CheckBox) childView.findViewById(R.id.signup_fragment_fly_item_cb);
                            FindProdAttrNodeEntity childEntity = (FindProdAttrNodeEntity) childCheckBox.getTag();
                            if (chechEntity.getNodeId() == childEntity.getNodeId()) {
                                childCheckBox.setChecked(true);
                                childEntity.setIscheck(true);
                                selectedFirst = childEntity;
                                // Three lookups: no second level passes null for both second-level
                                // fields, a chosen second node passes its ids, and a second level
                                // with nothing chosen yet passes "&" for both.
                                if (!hasSecondLevel) {
                                    syncCountFromCart(shopId, prodId, selectedFirst.getNodeParentId(),
                                            selectedFirst.getNodeId(), null, null);
                                } else if (selectedSecond != null) {
                                    syncCountFromCart(shopId, prodId, selectedFirst.getNodeParentId(),
                                            selectedFirst.getNodeId(), selectedSecond.getNodeParentId(),
                                            selectedSecond.getNodeId());
                                } else {
                                    syncCountFromCart(shopId, prodId, selectedFirst.getNodeParentId(),
                                            selectedFirst.getNodeId(), "&", "&");
                                }
                            } else {
                                childCheckBox.setChecked(false);
                                childEntity.setIscheck(false);
                            }
                        }
                        // The price row is keyed by both levels, so the first checked second-level
                        // node, if any, is paired with the clicked first-level node.
                        FindProdAttrNodeEntity foundEntity = null;
                        if (secondNodes != null && !secondNodes.isEmpty()) {
                            Iterator iterator = secondNodes.iterator();
                            while (iterator.hasNext()) {
                                FindProdAttrNodeEntity checkEntity = (FindProdAttrNodeEntity) iterator.next();
                                if (checkEntity.ischeck()) {
                                    foundEntity = checkEntity;
                                    break;
                                }
                            }
                        }
                        String secondId = foundEntity != null ? foundEntity.getNodeId() : null;
                        FindProdAttrEntity attr = findAttr(chechEntity.getNodeId(), secondId);
                        // With no matching row the shown price and unitPrice keep their previous
                        // values.
                        if (attr != null) {
                            unitPrice = attr.getPrice();
                            showPrice(unitPrice);
                        }
                    }
                });
                flowLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * Reads the stored quantity for this exact shop, product and option combination; a missing row
     * counts as zero. The result replaces count, so a later add or remove starts from the stored
     * value.
     */
    private void syncCountFromCart(String shopId, String prodId, String poneId, String aoneId, String ptwoId, String atwoId) {
        TakeAwayShopCartListEntity cartEntity = TakeawayShopcartDB.getInstance(context).queryObjSpecification(shopId, prodId, poneId, aoneId, ptwoId, atwoId);
        if (cartEntity != null) {
            count = cartEntity.getShopCarCount();
        } else {
            count = 0;
        }
        showCount(count);
    }

    /**
     * Groups the flat attribute rows by first-level option in insertion order. For example, rows
     * "10, Size, 11, Large" with second-level values "Hot" and "Cold" give one key
     * "10__Size__11__Large" with two child nodes, while a one-level row priced 12.5 gives
     * "10__Size__11__Large__12.5" and no children.
     */
    private void buildAttrNodes(List<FindProdAttrEntity> attrList) {
        LinkedHashMap tree = new LinkedHashMap();
        if (attrList != null) {

            for (FindProdAttrEntity attr : attrList) {
                String key;
                // A missing or "0" second-level parent marks a one-level row, and only then is the
                // price folded into the key, so it can be read back after the split.
                if (StringUtils.isNullOrEmpty(attr.getpTwoid()) || "0".equals(attr.getpTwoid())) {
                    key = attr.getpOneId() + "__" + attr.getpOneName() + "__" + attr.getOneId() + "__" + attr.getOneName() + "__" + attr.getPrice();
                } else {
                    key = attr.getpOneId() + "__" + attr.getpOneName() + "__" + attr.getOneId() + "__" + attr.getOneName();
                }

                List childList;
                if (tree.containsKey(key)) {
                    childList = (List) tree.get(key);
                } else {
                    childList = new ArrayList();
                    tree.put(key, childList);
                }

                // Only rows with a real second-level parent add a child node, carrying that row's
                // second-level id, name, parent and price.
                if (!StringUtils.isNullOrEmpty(attr.getpTwoid()) && !"0".equals(attr.getpTwoid())) {
                    FindProdAttrNodeEntity node = new FindProdAttrNodeEntity();
                    node.setNodeId(attr.getTwoId());
                    node.setNodeName(attr.getTwoName());
                    node.setNodeParentId(attr.getpTwoid());
                    node.setNodeParentName(attr.getpTwoname());
                    node.setPrice(attr.getPrice());
                    childList.add(node);
                }
            }
        }

        // Each key is split on "__" back into parent id, parent name, node id and node name,
        // becoming one first-level node.
        firstNodes.clear();
        if (!tree.isEmpty()) {
            Iterator iter = tree.keySet().iterator();

            while (iter.hasNext()) {
                FindProdAttrNodeEntity node = new FindProdAttrNodeEntity();
                String keyStr = (String) iter.next();
                String[] keyParts = keyStr.split("__");
                node.setNodeParentId(keyParts[0]);
                node.setNodeParentName(keyParts[1]);
                node.setNodeId(keyParts[2]);
                node.setNodeName(keyParts[3]);
                // Only one-level keys have a fifth part, so only their nodes carry a price.
                if (keyParts.length > 4) {
                    node.setPrice(Double.valueOf(keyParts[4]));
                }

                // secondNodes is cleared and refilled for each key, so after the loop it holds the
                // children of the last key.
                List listChild = (List) tree.get(keyStr);
                if (listChild != null) {
                    secondNodes.clear();
                    secondNodes.addAll(listChild);
                }

                firstNodes.add(node);
            }
        }
    }

    /**
     * With no product detail there is nothing to check, so the click goes ahead; otherwise
     * TakeAwaySendTimeUtil decides whether to refuse.
     */
    private boolean isSendTimeInvalid() {
        return prodDetail != null ? TakeAwaySendTimeUtil.rejectIfProdShopClosed(context, prodDetail) : false;
    }


    /**
     * Refuses with a tip when the product's O value is 0. Then, for each level that has options,
     * one option must be checked or a tip is shown and nothing is saved; levels without options
     * leave their ids null.
     */
    private void onAddClicked() {
        if (prodDetail != null && prodDetail.getProdDetail().getO() == 0) {
            ToastUtils.showShortToastText(context, TakeawayTipStringUtils.getTakeawayTipText17());
        } else {
            String pone_id = null;
            String aone_id = null;
            String pone_name = null;
            String aone_name = null;
            String ptwo_id = null;
            String atwo_id = null;
            String ptwo_name = null;
            String atwo_name = null;
            if (firstNodes != null && !firstNodes.isEmpty()) {
                for (FindProdAttrNodeEntity node : firstNodes) {
                    if (node.ischeck()) {
                        pone_id = node.getNodeParentId();
                        pone_name = node.getNodeParentName();
                        aone_id = node.getNodeId();
                        aone_name = node.getNodeName();
                        break;
                    }
                }

                if (StringUtils.isNullOrEmpty(aone_id)) {
                    ToastUtils.showShortToastText(context, TakeawayTipStringUtils.getTakeawayTipText15());
                    return;
                }
            }

            if (secondNodes != null && !secondNodes.isEmpty()) {
                for (FindProdAttrNodeEntity node : secondNodes) {
                    if (node.ischeck()) {
                        ptwo_id = node.getNodeParentId();
                        ptwo_name = node.getNodeParentName();
                        atwo_id = node.getNodeId();
                        atwo_name = node.getNodeName();
                        break;
                    }
                }

                if (StringUtils.isNullOrEmpty(atwo_id)) {
                    ToastUtils.showShortToastText(context, TakeawayTipStringUtils.getTakeawayTipText15());
                    return;
                }
            }

            // Count is raised before saving, so the stored quantity is the value now shown.
            ++count;
            showCount(count);
            saveToCart(prodDetail, count, pone_id, pone_name, aone_id, aone_name, ptwo_id, ptwo_name, atwo_id, atwo_name, unitPrice);

            // The dot is added to rootLayout so it can move over the whole screen during the
            // flight.
            if (anchorView != null) {
                View flyView = createFlyView();
                rootLayout.addView(flyView);
                flyToCart(500L, flyView);
            }
        }
    }

    /**
     * Same single-choice wiring as the first level, but the cart count is re-read only once a
     * first-level node has been chosen.
     */
    private void fillSecondLevel(final FlowLayout flowLayout) {
        flowLayout.removeAllViews();
        if (secondNodes != null && !secondNodes.isEmpty()) {
            for (FindProdAttrNodeEntity node : secondNodes) {
                View view = createItemView(node);
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.signup_fragment_fly_item_cb);
                checkBox.setText(node.getNodeName());
                checkBox.setChecked(false);
                checkBox.setTag(node);
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clickedView) {
                        FindProdAttrNodeEntity chechEntity = (FindProdAttrNodeEntity) clickedView.getTag();
                        for (int i = 0; i < flowLayout.getChildCount(); ++i) {
                            View childView = flowLayout.getChildAt(i);
                            CheckBox childCheckBox = (CheckBox) childView.findViewById(R.id.signup_fragment_fly_item_cb);
                            FindProdAttrNodeEntity childEntity = (FindProdAttrNodeEntity) childCheckBox.getTag();
                            if (chechEntity.getNodeId() == childEntity.getNodeId()) {
                                childCheckBox.setChecked(true);
                                childEntity.setIscheck(true);
                                selectedSecond = childEntity;
                                if (selectedFirst != null) {
                                    syncCountFromCart(shopId, prodId, selectedFirst.getNodeParentId(),
                                            selectedFirst.getNodeId(), selectedSecond.getNodeParentId(),
                                            selectedSecond.getNodeId());
                                }
                            } else {
                                childCheckBox.setChecked(false);
                                childEntity.setIscheck(false);
                            }
                        }

                        // Pairs the clicked second-level node with the first checked first-level
                        // node, if any, to look up the combination's price.
                        FindProdAttrNodeEntity foundEntity = null;
                        if (firstNodes != null && !firstNodes.isEmpty()) {
                            Iterator iterator = firstNodes.iterator();
                            while (iterator.hasNext()) {
                                FindProdAttrNodeEntity checkEntity = (FindProdAttrNodeEntity) iterator.next();
                                if (checkEntity.ischeck()) {
                                    foundEntity = checkEntity;
                                    break;
                                }
                            }
                        }

                        String firstId = foundEntity != null ? foundEntity.getNodeId() : null;
                        FindProdAttrEntity attr = findAttr(firstId, chechEntity.getNodeId());
                        if (attr != null && attr != null) {
                            unitPrice = attr.getPrice();
                            showPrice(unitPrice);
                        }
                    }
                });
                flowLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * Stepping below zero only resets count to 0 and writes nothing. For example, count 1 becomes
     * 0, the row is deleted by saveToCart and onCountDecreased fires, while count 0 becomes -1, is
     * reset to 0 and nothing else happens.
     */
    private void onRemoveClicked() {
        --count;
        if (count < 0) {
            count = 0;
        } else {
            String pone_id = null;
            String pone_name = null;
            String aone_id = null;
            String aone_name = null;
            String ptow_id = null;
            String atow_id = null;
            String ptow_name = null;
            String atow_name = null;
            // Second-level ids are read only inside this block, so when firstNodes is empty the
            // entity is saved with all option fields null.
            if (firstNodes != null && !firstNodes.isEmpty()) {
                for (FindProdAttrNodeEntity node : firstNodes) {
                    if (node.ischeck()) {
                        pone_name = node.getNodeParentName();
                        pone_id = node.getNodeParentId();
                        aone_id = node.getNodeId();
                        aone_name = node.getNodeName();
                        break;
                    }
                }

                if (secondNodes != null && !secondNodes.isEmpty()) {
                    Iterator iterator = secondNodes.iterator();

                    while (iterator.hasNext()) {
                        FindProdAttrNodeEntity node = (FindProdAttrNodeEntity) iterator.next();
                        if (node.ischeck()) {
                            ptow_id = node.getNodeParentId();
                            ptow_name = node.getNodeParentName();
                            atow_id = node.getNodeId();
                            atow_name = node.getNodeName();
                            break;
                        }
                    }
                }
            }

            showCount(count);
            saveToCart(prodDetail, count, pone_id, pone_name, aone_id, aone_name, ptow_id, ptow_name, atow_id, atow_name, unitPrice);
            if (listener != null) {
                listener.onCountDecreased();
            }
        }
    }

    /**
     * Runs only when there are first-level options; the titles come from the parent name of the
     * first node at each level, and the second flow is filled only when children exist.
     */
    private void refreshAttrViews() {
        if (firstNodes != null && !firstNodes.isEmpty()) {
            hasSecondLevel = false;
            firstAttrTitle.setText((firstNodes.get(0)).getNodeParentName());
            if (secondNodes != null && !secondNodes.isEmpty()) {
                hasSecondLevel = true;
                secondAttrTitle.setText((secondNodes.get(0)).getNodeParentName());
            }
            fillFirstLevel(firstAttrFlow);
            if (hasSecondLevel) {
                fillSecondLevel(secondAttrFlow);
            }
        }
    }

    /**
     * Runs on the thread that created the dialog, so the views can be touched here. The loading
     * view is hidden before the reply is examined.
     */
    private Handler responseHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            loadView.hide();
            NetStatus netStatus = (NetStatus) msg.obj;
            switch (netStatus.reponseTag) {
                case 5653:
                    loadView.setVisibility(View.VISIBLE);
                    // When info is "500" the "msg" field of the response JSON is parsed as the
                    // product detail; a malformed body is only printed, leaving the dialog
                    // unbound.
                    if ("500".equals(netStatus.info)) {
                        loadView.setVisibility(View.GONE);
                        try {
                            JSONObject jsonObj = new JSONObject(netStatus.json);
                            String prodData = jsonObj.optString("msg");
                            prodDetail = GsonUtil.fromJson3(prodData, TakeAwayProdDetailBean.class);
                            // Caching by shop and product lets the next dialog for the same
                            // product skip the request in onCreate.
                            Util.cacheProdDetail(shopId, prodId, prodDetail);
                            bindProduct(prodDetail);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // An info of "-1" shows the network-failure text, and any other value
                        // shows a general tip.
                        if ("-1".equals(netStatus.info)) {
                            loadView.showEmptyWithMessage(TipStringUtils.getNetworkLoadFailedText());
                        } else {
                            loadView.setVisibility(View.VISIBLE);
                            loadView.showEmptyWithMessage(TipStringUtils.getTipTextUpperE());
                        }
                    }
                default:
                    return false;
            }
        }
    });

    /**
     * Shared by flyToCart and its update listener; position must be created by initPosition before
     * any flight.
     */
    private Path flyPath;
    private PathMeasure pathMeasure;
    private float[] position;

    private void initPosition() {
        position = new float[2];
    }

    /**
     * A 20 dp red circle; its location is set on every animation frame rather than by layout.
     */
    private View createFlyView() {
        TextView flyView = new TextView(BaseApplication.getInstance());
        int width = DensityUtils.dip2px(context, 20.0F);
        int height = DensityUtils.dip2px(context, 20.0F);
        flyView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        flyView.setBackgroundResource(R.drawable.shape_circle_red);
        flyView.setTextColor(context.getResources().getColor(R.color.white));
        return flyView;
    }

    private void playBounceAnimation() {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(anchorView, "ScaleX", new float[]{1.0F, 1.2F});
        animator1.setDuration(100L);
        // The animator targets only ScaleX, so this listener applies each value to both axes to
        // keep the scaling uniform.
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator1) {
                float scaleValue = (Float) animator1.getAnimatedValue();
                anchorView.setScaleX(scaleValue);
                anchorView.setScaleY(scaleValue);
            }
        });
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(anchorView, "ScaleX", new float[]{1.2F, 1.0F});
        animator2.setDuration(100L);
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator1) {
                float scaleValue = (Float) animator1.getAnimatedValue();
                anchorView.setScaleX(scaleValue);
                anchorView.setScaleY(scaleValue);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        // Grows from 1.0 to 1.2 over 100 ms, then returns from 1.2 to 1.0 over another 100 ms.
        animatorSet.play(animator1).before(animator2);
        animatorSet.start();
    }

    /**
     * Moves the dot from minusLayout's window location to the anchor's, along a quadratic curve
     * that bulges left and upward.
     */
    public void flyToCart(long duration, final View flyView) {
        final int screenWidth = DensityUtils.getDisplayMetrics(context).widthPixels;
        int offsetY = DensityUtils.dip2px(context, 50.0F);
        flyPath = new Path();
        int[] startCoords = new int[2];
        minusLayout.getLocationInWindow(startCoords);
        int startX = startCoords[0];
        int startY = startCoords[1];
        flyPath.moveTo(startX, startY);
        int[] endCoords = new int[2];
        anchorView.getLocationInWindow(endCoords);
        int endX = endCoords[0];
        int endY = endCoords[1];
        int dx = Math.abs(startX - endX);
        // For example dx 300 and dy 400 give a distance of 500 px and a flight of 166 ms, so
        // longer trips take longer.
        int dy = Math.abs(endY - startY);
        // the passed duration is replaced by one derived from the flight distance
        duration = (int) (Math.sqrt(dx * dx + dy * dy) / 3.0D);
        // With a 1080 px screen the control point sits 360 px left of the start and 50 dp above
        // it, and the curve ends 50 dp above the anchor.
        flyPath.quadTo(startX - screenWidth / 3, startY - offsetY, endX, endY - offsetY);
        // forceClosed is false, so the measured length covers only the curve. The animator below
        // runs over the whole of it, to the end of the curve.
        pathMeasure = new PathMeasure(flyPath, false);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, pathMeasure.getLength());
        // Accelerating, the dot starts slowly and speeds up as it nears the anchor.
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator1) {
                float progress = (Float) animator1.getAnimatedValue();
                // Turns the distance along the curve into x and y coordinates in position; the
                // tangent is not needed.
                pathMeasure.getPosTan(progress, position, null);
                flyView.setX(position[0]);
                flyView.setY(position[1]);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Hides and detaches the dot before notifying the listener and bouncing the
                // anchor, so the dot never stays on screen.
                flyView.setVisibility(View.GONE);
                rootLayout.removeView(flyView);
                if (listener != null) {
                    listener.onFlyFinished();
                }
                playBounceAnimation();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }
        });
        animator.start();
    }

    public void setSpecificationListener(SpecificationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The root area and the close icon dismiss. Clicks on add_num_lly run onRemoveClicked,
        // while the view held as minusLayout and the add hint run onAddClicked; each count change
        // is skipped when isSendTimeInvalid refuses.
        switch (view.getId()) {
            case R.id.root_view_rly:
                dismiss();
                break;
            case R.id.dialog_close_img:
                dismiss();
                break;
            case R.id.add_num_lly:
                if (!isSendTimeInvalid()) {
                    onRemoveClicked();
                }
                break;
            case 2131694260:
            case R.id.add_hint_tv:
                if (!isSendTimeInvalid()) {
                    onAddClicked();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.takeawayspecificationdialog);
        // position must exist before flyToCart's update listener writes into it.
        initPosition();
        nameText = (TextView) findViewById(R.id.product_name_tv);

        rootLayout = (RelativeLayout) findViewById(R.id.root_view_rly);

        dialogPanel = (RelativeLayout) findViewById(R.id.root_panel_rly);
        int screenWidth = DensityUtils.getDisplayMetrics(context).widthPixels;
        int screenHeight = DensityUtils.getDisplayMetrics(context).heightPixels;
        // Panel width is 940/1080 of the screen and its height keeps a 940:1020 ratio; on a 720 px
        // screen that gives 626 by 679 px.
        int panelWidth = (int) (screenWidth * 940.0F / 1080.0F);
        rootLayout.getLayoutParams().width = screenWidth;
        rootLayout.getLayoutParams().height = screenHeight;
        dialogPanel.getLayoutParams().width = panelWidth;
        dialogPanel.getLayoutParams().height = (int) (panelWidth * 1020.0F / 940.0F);

        symbolText = (TextView) findViewById(R.id.product_price_symbol_tv);
        priceText = (TextView) findViewById(R.id.product_price_tv);
        closeButton = (ImageView) findViewById(R.id.dialog_close_img);
        countLayout = (LinearLayout) findViewById(2131694256);
        addLayout = (LinearLayout) findViewById(R.id.add_num_lly);
        countEdit = (EditText) findViewById(R.id.et_num);
        minusLayout = (LinearLayout) findViewById(2131694260);
        addHintText = (TextView) findViewById(R.id.add_hint_tv);

        LinearLayout tvNumAddLly = (LinearLayout) findViewById(2131694258);
        LinearLayout linearLayout40 = (LinearLayout) findViewById(R.id.linearLayout40);
        int greyColor = context.getResources().getColor(R.color.spacing_line_color);

        // Gives one control a grey oval background and the other the skin's primary colour.
        tvNumAddLly.setBackgroundDrawable(GradientDrawableUtils.createOval(greyColor, 0, greyColor, 0, 0));

        int primaryColor = SkinUtils.getInstance().getPrimaryColor();

        linearLayout40.setBackgroundDrawable(GradientDrawableUtils.createOval(primaryColor, 0, primaryColor, 0, 0));

        // Kept hidden until bindProduct has product data, so the user cannot add before options
        // exist.
        addHintText.setVisibility(View.GONE);
        attrLayout = (LinearLayout) findViewById(R.id.attr_panel_lly);
        firstAttrTitle = (TextView) findViewById(R.id.tv_one);
        firstAttrFlow = (FlowLayout) findViewById(R.id.attr_first_fl);
        secondAttrLayout = (LinearLayout) findViewById(R.id.lly_two);
        secondAttrTitle = (TextView) findViewById(R.id.tv_two);
        secondAttrFlow = (FlowLayout) findViewById(R.id.attr_second_fl);
        loadView = (LoadDataView) findViewById(R.id.loadview);


        addLayout.setOnClickListener(this);
        minusLayout.setOnClickListener(this);
        addHintText.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        // The panel has a listener with no matching case, so taps inside it are consumed and do
        // not reach rootLayout, which would dismiss.
        dialogPanel.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        symbolText.setText(MoneysymbolUtils.getCurrencySymbol());
        if (prodDetail != null) {
            nameText.setText(prodDetail.getProdDetail().getName());
            showPrice(prodDetail.getProdDetail().getPrice());
        }
        // A cached detail is used only if it has at least one attribute row; otherwise a loading
        // view is shown and the detail is requested with no specification filter.
        TakeAwayProdDetailBean takeAwayProdDetailBean = Util.getCachedProdDetail(shopId, prodId);
        if (takeAwayProdDetailBean == null || takeAwayProdDetailBean.getProdDetail() == null
                || takeAwayProdDetailBean.getProdDetail().getAttrList() == null || takeAwayProdDetailBean.getProdDetail().getAttrList().size() <= 0) {
            loadView.showLoading();
            requestOutShopDetail(context, shopId, prodId, null);
        } else {
            prodDetail = takeAwayProdDetailBean;
            bindProduct(prodDetail);
        }


    }
}
