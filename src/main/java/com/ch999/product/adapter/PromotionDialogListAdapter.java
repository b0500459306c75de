/*
 * Binds the rows of a promotion dialog's list, choosing a layout for each row from its
 * PromotionStyleBean style value and casting the row's payload to either a PromotionCouponBean or
 * a ProCityDetailEntity.PromotionsBean to match. Coupon rows and gift rows each host a nested
 * RecyclerView driven by one of the two inner adapters, while package rows build their goods strip
 * by hand inside a LinearLayout. Taps go through AppRouter, ProductJumpUtils or the owning
 * ProductDetailFragment, which also supplies statistics parameters, package details, coupon
 * receiving and integral exchange. The fragment's selectedGifts map is the shared state: the gift
 * adapter reads it to restore ticks and writes to it whenever a box changes.
 */
package com.ch999.product.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.ch999.commonUI.DensityUtils;
import com.ch999.commonUI.ToastUtils;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.ProductJumpUtils;
import com.ch999.jiujibase.util.ValueUtils;
import com.ch999.jiujibase.view.MultiGradientDrawable;
import com.ch999.lib.statistics.StatisticsAgent;
import com.ch999.product.R;
import com.ch999.product.common.RecyclerViewAdapterCommon;
import com.ch999.product.common.RecyclerViewHolderCommon;
import com.ch999.product.data.ProCityDetailEntity;
import com.ch999.product.data.PromotionCouponBean;
import com.ch999.product.data.PromotionStyleBean;
import com.ch999.product.utils.ProductUtils;
import com.ch999.product.view.fragment.ProductDetailFragment;
import com.gcssloop.widget.RCImageView;
import com.scorpio.mylib.Routers.AppRouter;
import com.scorpio.mylib.Tools.StringUtils;
import com.scorpio.mylib.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromotionDialogListAdapter extends RecyclerViewAdapterCommon<PromotionStyleBean> {

    /**
     * Width forced onto the tag TextView of every non-coupon row; it stays 0 until setItemWidth is
     * called.
     */
    private int itemWidth;
    private Context context;
    /**
     * Invoked only from the login prompt on a gift row's description.
     */
    private ActionListener listener;
    /**
     * Shared with both inner adapters, which call it for coupon receiving, integral exchange and
     * the selectedGifts map, so it must be non-null whenever those rows are shown.
     */
    private ProductDetailFragment fragment;

    public PromotionDialogListAdapter(Context context, ProductDetailFragment fragment, ArrayList<PromotionStyleBean> datas, ActionListener listener) {
        super(datas);
        this.context = context;
        this.fragment = fragment;
        this.listener = listener;
    }

    /**
     * Returns true only when the user's level exactly equals one of the comma-separated entries,
     * with no trimming. For example, "2,3" with level "3" gives true, but "2, 3" gives false
     * because the entry is " 3". allowedLevels must be non-null.
     */
    public static boolean isUserLevelAllowed(Context context, String allowedLevels) {
        String currentLevel = BaseInfo.getInstance(context).getInfo().getUserLevel();
        String[] levels;
        if (allowedLevels.contains(",")) {
            levels = allowedLevels.split(",");
        } else {
            levels = new String[]{allowedLevels};
        }

        for (String level : levels) {
            if (level.equals(currentLevel)) {
                return true;
            }
        }
        return false;
    }

    private void onMoreClick(View view) {
        listener.onAction();
    }

    /**
     * 套餐查看更多点击事件
     * */
    private void onPromotionPackageClick(ProCityDetailEntity.PromotionsBean promotion, View view) {
        // The event is tracked before the package detail opens, using the fragment's current
        // statistics parameters.
        StatisticsAgent.Companion.trackEvent("morePromotionPackage", fragment.getStatisticsParam(), "促销弹窗查看更多套餐");
        fragment.showPackageDetail(promotion.getLink());
    }

    /**
     * 商品点击事件
     * */
    private void onGoodsClick(ProCityDetailEntity.GoodsListBean bean, View view) {
        // The int ppid becomes a string through concatenation; the remaining arguments are passed
        // as empty strings.
        ProductJumpUtils.openProductDetail(context, bean.getPpid() + "", "", bean.getName(), "", "");
    }

    /**
     * 其他促销点击事件
     * */
    private void onPromotionLinkClick(PromotionStyleBean bean, View view) {
        // Only reached from bindListener for rows whose payload is a PromotionsBean with an http
        // link.
        new AppRouter.Builder().setUrl(((ProCityDetailEntity.PromotionsBean) bean.getObject()).getLink()).setContext(context).navigate();
    }

    // 样式：2236962 间隔，2236963 赠品，2236964 套餐，2236965 优惠券
    @Override
    protected void initItemLayouts() {
        // Gift rows (2236963) and coupon rows (2236965) share one layout, so the coupon branch of
        // bindView hides the tag and description views it does not use.
        addItemType(2236962, R.layout.item_product_detail_promotion_padding);
        addItemType(2236963, R.layout.item_product_detail_promotion_dialog_gift);
        addItemType(2236964, R.layout.item_product_detail_promotion_dialog_package);
        addItemType(2236965, R.layout.item_product_detail_promotion_dialog_gift);
    }

    @Override
    protected int getItemStyle(int position) {
        // position must lie inside the data list, or get throws.
        return getData().get(position).getStyle();
    }

    @Override
    protected void bindView(RecyclerViewHolderCommon holder, PromotionStyleBean bean, int position) {
        // Coupon block: the payload must be a PromotionCouponBean, and its coupons are shown in a
        // vertical nested list.
        if (bean.getStyle() == 2236965){
            PromotionCouponBean data = (PromotionCouponBean) bean.getObject();
            TextView tvTag = holder.getView(R.id.tag);
            TextView tvDescription = holder.getView(R.id.description);

            View couponLine = holder.getView(R.id.line);
            // The separator line appears only on the block flagged as first.
            couponLine.setVisibility(data.isFirst() ? View.VISIBLE : View.GONE);

            tvTag.setText(data.getTag());
            // The tag text is still set, but the view stays hidden in coupon rows.
            tvTag.setVisibility(View.GONE);
            tvDescription.setVisibility(View.GONE);

            RecyclerView couponRecycle = holder.getView(R.id.gift_list);
            couponRecycle.setFocusableInTouchMode(false);
            couponRecycle.requestFocus();
            ProductUtils.setupRecyclerView(couponRecycle);
            couponRecycle.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            // A fresh adapter is built on every bind, so a reused row never keeps the coupons of a
            // different block.
            PromotionCouponAdapter couponAdapter = new PromotionCouponAdapter(data.getPromotionId(),data.getCouponList());
            //去掉间隙
            couponRecycle.setPadding(0,0,0,0);
            // The type must be set before any tap, because both receiving and exchanging pass
            // promotionType to the fragment.
            couponAdapter.setCouponType(data.getPromotionType());
            couponRecycle.setAdapter(couponAdapter);

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) couponRecycle.getLayoutParams();
            // An 18dp top margin for the first block and 0 for the rest, matching the separator
            // shown above.
            lp.setMargins(0, SizeUtils.dp2px(data.isFirst() ? 18.F : 0), 0, 0);

            holder.itemView.setPadding(SizeUtils.dp2px(16.F),0,SizeUtils.dp2px(16.F),0);

        }else if (bean.getStyle() == 2236963){
            ProCityDetailEntity.PromotionsBean data = (ProCityDetailEntity.PromotionsBean) bean.getObject();
            TextView tvTag = holder.getView(R.id.tag);
            TextView tvDescription = holder.getView(R.id.description);

            View line = holder.getView(R.id.line);
            line.setVisibility(View.GONE);

            tvTag.setText(data.getTitle());
            tvTag.getLayoutParams().width = itemWidth;

            String desc = data.getDescription2();
            // Promotion type 14 asks guests to log in: the hint is appended, and tapping the
            // description calls listener.onAction().
            if (data.getPromotionType() == 14 && !ValueUtils.isLogin(context)) {
                desc += " 请登录后查看";
                tvDescription.setOnClickListener(v -> onMoreClick(v));
            } else {
                // Clearing the listener stops a reused row from keeping the login action of an
                // earlier bind.
                tvDescription.setOnClickListener(null);
            }
            tvDescription.setText(desc);
            // The description is hidden when its text is empty.
            tvDescription.setVisibility(!TextUtils.isEmpty(desc) ? View.VISIBLE : View.GONE);

            RecyclerView couponRecycle = holder.getView(R.id.gift_list);
            couponRecycle.setFocusableInTouchMode(false);
            couponRecycle.requestFocus();
            ProductUtils.setupRecyclerView(couponRecycle);
            couponRecycle.setLayoutManager(new LinearLayoutManager(context));
            RecyclerViewAdapterCommon adapter = new PromotionGiftAdapter(context,data);
            couponRecycle.setAdapter(adapter);
            // Options are supplied after the adapter is attached; getOptions() must hold an
            // ArrayList, or the cast throws.
            adapter.setData((ArrayList) data.getOptions());

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) couponRecycle.getLayoutParams();
            // The list is indented 8dp on the left. Its top gap is 8dp under a visible description
            // and 0 when the description is empty.
            lp.setMargins(SizeUtils.dp2px(8.F), TextUtils.isEmpty(desc) ? 0 : SizeUtils.dp2px(8.F), 0, 0);

            holder.itemView.setPadding(SizeUtils.dp2px(16.F),0,SizeUtils.dp2px(16.F), SizeUtils.dp2px(14.F));

        }else if (bean.getStyle() == 2236964) {
            ProCityDetailEntity.PromotionsBean data = (ProCityDetailEntity.PromotionsBean) bean.getObject();
            TextView tvTag = holder.getView(R.id.tag);
            TextView tvDescription = holder.getView(R.id.description);

            LinearLayout packageList = holder.getView(R.id.package_list);

            tvTag.setText(data.getTitle());
            tvTag.getLayoutParams().width = itemWidth;

            tvDescription.setText(data.getDescription());
            tvDescription.setOnClickListener(v -> onPromotionPackageClick(data, v));

            // The holder is reused, so old goods views are removed before the strip is rebuilt.
            packageList.removeAllViews();

            // Goods views alternate with "and" separators, so three goods produce five children:
            // goods, and, goods, and, goods.
            for (int i = 0; i < data.getGoodsListBeans().size(); i++) {
                ProCityDetailEntity.GoodsListBean bean2 = data.getGoodsListBeans().get(i);
                View view = LayoutInflater.from(context).inflate(R.layout.item_product_promotion_package_goods, packageList, false);
                RCImageView ivProduct = view.findViewById(R.id.iv_product);
                TextView tvSaveMoney = view.findViewById(R.id.tv_save_money);
                ImageLoaderUtils.loadImage(bean2.getPicUrl(), ivProduct);
                tvSaveMoney.setVisibility(View.GONE);
                // A reduced price of 0 or less gives empty text; a positive one gives "省¥"
                // followed by the formatted price.
                tvSaveMoney.setText(ValueUtils.toDouble(bean2.getReducedPrice()) <= 0 ? "" : "省¥" + ValueUtils.formatPrice(bean2.getReducedPrice()));

                view.setOnClickListener(v -> onGoodsClick(bean2, v));

                packageList.addView(view);

                // No separator follows the last goods view.
                if (i != data.getGoodsListBeans().size() - 1) {
                    View viewAnd = LayoutInflater.from(context).inflate(R.layout.tv_and, null);
                    packageList.addView(viewAnd);
                }
            }
        } else {
            // Any style other than the three above lands here, 2236962 included, and the payload
            // is cast to PromotionsBean.
            ProCityDetailEntity.PromotionsBean data = (ProCityDetailEntity.PromotionsBean) bean.getObject();
            TextView tvTag = holder.getView(R.id.tag);

            TextView tvDescription = holder.getView(R.id.description);
            tvTag.setText(data.getTitle());
            tvTag.getLayoutParams().width = itemWidth;

            tvDescription.setText(data.getDescription());
            ImageView ivArrowRight = holder.getView(R.id.iv_arrow_right);
            // The arrow view may be absent from a layout, so both branches check it for null.
            if (ProductUtils.isNotEmpty(data.getLink())
                    && ivArrowRight != null) {
                ivArrowRight.setVisibility(View.VISIBLE);
            } else if (ivArrowRight != null) {
                // INVISIBLE rather than GONE keeps the arrow's space, so descriptions stay aligned
                // with rows that do show an arrow.
                ivArrowRight.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void bindListener(RecyclerViewHolderCommon holder, PromotionStyleBean bean, int position) {
        // Coupon rows hold a PromotionCouponBean, so the cast below would fail for them. Package
        // rows handle taps on their description and goods views instead.
        if (bean.getStyle() != 2236964
                && bean.getStyle() != 2236965) {
            // Only links starting with "http" make the whole row open the link. Other rows drop the
            // listener that a reused row may still hold.
            if (ProductUtils.isNotEmpty(((ProCityDetailEntity.PromotionsBean) bean.getObject()).getLink()) && ((ProCityDetailEntity.PromotionsBean) bean.getObject()).getLink().startsWith("http")) {
                holder.getConvertView().setOnClickListener(view -> onPromotionLinkClick(bean, view));
            } else {
                holder.getConvertView().setOnClickListener(null);
            }
        }
    }

    /**
     * For example, passing 100 stores 100 + dp2px(8), which is 124 at a density of 3.
     */
    public void setItemWidth(int itemWidth) {
        // The stored width is the given width plus SizeUtils.dp2px(8.F). It is applied to every tag so
        // their columns line up.
        this.itemWidth = itemWidth + SizeUtils.dp2px(8.F);
    }

    /**
     * Fired when a guest taps the login hint on a gift row.
     */
    public interface ActionListener {
        void onAction();
    }

    /**
     * 优惠券
     * */
    public class PromotionCouponAdapter extends RecyclerViewAdapterCommon<PromotionCouponBean.CouponListEntity> {

        /**
         * Passed with every receive and exchange request so the fragment knows which promotion the
         * coupon belongs to.
         */
        private String promotionId;
        /**
         * Stays 0 until setCouponType is called.
         */
        private int promotionType;


        /**
         * couponList must really be an ArrayList, or the cast throws ClassCastException.
         */
        public PromotionCouponAdapter(String promotionId, List<PromotionCouponBean.CouponListEntity> couponList) {
            this.promotionId = promotionId;
            setData((ArrayList) couponList);
        }

        @Override
        protected void initItemLayouts() {
            setItemLayout(R.layout.item_product_coupons);
        }

        @Override
        protected void bindView(RecyclerViewHolderCommon holder, PromotionCouponBean.CouponListEntity bean, int position) {
            ConstraintLayout layout = holder.getView(R.id.coupon_layout);
            TextView tvCouponPrice = holder.getView(R.id.tv_price);
            TextView tvCouponPriceTip = holder.getView(R.id.tv_price_str);

            tvCouponPrice.setText(bean.getPrice());
            tvCouponPriceTip.setText(bean.getLimitPrice());

            ((TextView) holder.getView(R.id.tv_confine_tag)).setText(bean.getType().getName());

            ImageView has = holder.getView(R.id.iv_coupon_received);
            TextView confine_big = holder.getView(R.id.tv_confine_big);
            TextView confine_date = holder.getView(R.id.tv_confine_date);
            TextView btn_get_coupon = holder.getView(R.id.btn_get_coupon);

            // A new gradient is created on every bind and set as the coupon card background.
            MultiGradientDrawable gradientDrawable = new MultiGradientDrawable();
            gradientDrawable.setGradientColors(new int[]{
                    ColorUtils.string2Int("#0FFF6404"),
                    ColorUtils.string2Int("#0FF21C1C"),
                    ColorUtils.string2Int("#0FF21C1C")
            });

            layout.setBackground(gradientDrawable);

            // Both texts are cleared first, so a reused row whose coupon has no limits shows
            // nothing stale.
            confine_big.setText("");
            confine_date.setText("");
            List<String> limit = bean.getLimit();
            // All limit lines except the last are joined with "\r\n", and then the final character
            // is dropped. With ["A","B","C"] the big text is "A\r\nB\r" and the date shows the
            // valid time, or "C" when that is empty. With a single entry both texts stay empty.
            int size = limit.size();
            if (size > 0) {
                String single = "";
                for (int i = 0; i < size - 1; i++) {
                    single = single + limit.get(i) + "\r\n";
                }
                confine_big.setText(single.isEmpty() ? single : single.substring(0, single.length() - 1));
                if (size > 1) {
                    if (StringUtils.isEmpty(bean.getValidTime())) {
                        confine_date.setText(limit.get(size - 1));
                    } else {
                        confine_date.setText(bean.getValidTime());
                    }
                }
            }

            // A coupon the user already holds shows the received mark instead of the button.
            if (bean.isIsUserReceive()) {
                btn_get_coupon.setVisibility(View.GONE);
                has.setVisibility(View.VISIBLE);
            } else {
                btn_get_coupon.setVisibility(View.VISIBLE);

                // 积分兑换
                if (bean.getIntegralCoupon() != null && bean.getIntegralCoupon().getIntegral() > 0) {
                    btn_get_coupon.setText(bean.getIntegralCoupon().getIntegral() + "积分兑");
                    btn_get_coupon.setOnClickListener((v) -> {
                        showExchangeDialog(bean, v);
                    });
                } else { // 普通领取
                    btn_get_coupon.setText("立即领取");
                    btn_get_coupon.setOnClickListener((v) -> {
                        receiveCoupon(bean, v);
                    });

                }

                has.setVisibility(View.GONE);
            }

        }
        private void showExchangeDialog(PromotionCouponBean.CouponListEntity data, View v) {
            // Uses the outer adapter's context. The cancel action only dismisses the dialog, and
            // confirming hands off to the fragment.
            ToastUtils.showDialog(PromotionDialogListAdapter.this.context, "确认兑换", "兑换该券需" + data.getIntegralCoupon().getIntegral() + "积分，确认兑换?", "确定", "取消", false,
                    (dialog, which) -> {
                        onExchangeConfirmed(data, dialog, which);
                    },
                    (dialog, which) -> {
                        dismissDialog(dialog, which);
                    });

        }

        private void onExchangeConfirmed(PromotionCouponBean.CouponListEntity data, DialogInterface dialog, int which) {
            // The integral coupon's id, not its code, identifies the exchange.
            PromotionDialogListAdapter.this.fragment.exchangeIntegralCoupon(data.getIntegralCoupon().getId(), promotionId, promotionType);
        }

        private static void dismissDialog(DialogInterface dialog, int which) {
            // Bound to the cancel button of the exchange dialog.
            dialog.dismiss();
        }

        private void receiveCoupon(PromotionCouponBean.CouponListEntity data, View v) {
            // The coupon code, promotion id and promotion type are all the fragment receives.
            PromotionDialogListAdapter.this.fragment.receiveCoupon(data.getCode(), promotionId, promotionType);
        }
        public void setCouponType(int couponType) {
            this.promotionType = couponType;
        }
    }

    /**
     * 赠品
     * */
    public class PromotionGiftAdapter extends RecyclerViewAdapterCommon<ProCityDetailEntity.PromotionsBean.Option> {
        /**
         * promotion.getType() is compared with this value; any positive type is read as the
         * greatest number of gifts that may be picked.
         */
        private static final int TYPE_SINGLE = 0;
        private static final int TYPE_MULTI = 1;
        private Context context;
        /**
         * The parent promotion, whose type and promotion type control visibility, gift limits and
         * the selectedGifts key for every option.
         */
        private ProCityDetailEntity.PromotionsBean promotion;

        private final SparseArray<CheckBox> checkBoxes = new SparseArray<>();

        public PromotionGiftAdapter(Context context, ProCityDetailEntity.PromotionsBean bean) {
            this.context = context;
            this.promotion = bean;
        }

        @Override
        protected void initItemLayouts() {
            setItemLayout(R.layout.item_product_detail_promotion_dialog_gift_item_layout);
        }

        @Override
        protected void bindView(RecyclerViewHolderCommon holder, ProCityDetailEntity.PromotionsBean.Option bean, int position) {
            TextView tvDescription = holder.getView(R.id.description);
            LinearLayout giftList = holder.getView(R.id.ll_gif_list);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) giftList.getLayoutParams();
            // The same 8dp is reused below as the end margin of each gift view.
            layoutParams.rightMargin = DensityUtils.dp2px(context, 8.F);
            tvDescription.setText(bean.getDescription());

            List<ProCityDetailEntity.PromotionsBean.Option.ListBean> siteList;
            // For promotion type 14, an option whose member level does not include the user's
            // level shows neither its description nor any gifts.
            if (promotion.getPromotionType() == 14 && !isUserLevelAllowed(context, bean.getMemberLevel())) {
                // 隐藏
                tvDescription.setVisibility(View.GONE);
                siteList = new ArrayList<>();
            } else {
                tvDescription.setVisibility(View.VISIBLE);
                siteList = bean.getList();
            }

            // Each gift gets a freshly inflated view with its own checkbox, so no listener carries
            // over from a previous bind.
            for (int i = 0; i < siteList.size(); i++) {
                ProCityDetailEntity.PromotionsBean.Option.ListBean giftbean = siteList.get(i);
                ViewGroup giftView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_product_promotion_package_goods, giftList, false);
                CheckBox checkBox = giftView.findViewById(R.id.stage_checkbox);
                RCImageView ivProduct = giftView.findViewById(R.id.iv_product);
                ImageLoaderUtils.loadImageWithPlaceholder(giftbean.getImagePath(), ivProduct, R.mipmap.default_log);
                ivProduct.setOnClickListener((v) -> {
                    openGiftLink(giftbean,v);
                });

                ViewGroup.MarginLayoutParams childParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                childParams.setMarginEnd(layoutParams.rightMargin);
                giftList.addView(giftView, childParams);

                // For a single-choice promotion the checkbox is hidden, and the image gets a
                // neutral grey border.
                updateGiftState(promotion.getType(), ivProduct, checkBox);

                // 判断之前选中不
                if (PromotionDialogListAdapter.this.fragment.selectedGifts.containsKey(promotion.getPromotionType())
                        && PromotionDialogListAdapter.this.fragment.selectedGifts.get(promotion.getPromotionType()).containsKey(giftbean.getPpid())) {
                    // A gift stored earlier under this promotion type is ticked again, and its
                    // image border turns red.
                    checkBox.setChecked(true);
                    ivProduct.setStrokeColor(ColorUtils.getColor(R.color.color_ff4f4e));
                }

                // Tapping the whole gift toggles the box only when picks are limited by count;
                // single-choice gifts get no tap handler.
                if (promotion.getType() > 0)
                    giftView.setOnClickListener((v) -> {
                        toggleCheckBox(checkBox,v);
                    });

                // The listener is attached after the restore step, so re-ticking a stored gift
                // does not run the selection logic again.
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    onGiftCheckedChanged(giftbean, position, ivProduct, checkBox, buttonView, isChecked);
                });

                checkBoxes.put(position, checkBox);
            }

        }

        private void openGiftLink(ProCityDetailEntity.PromotionsBean.Option.ListBean giftbean, View v) {
            new AppRouter.Builder().setUrl(giftbean.getLink()).setContext(context).navigate();
        }

        private static void toggleCheckBox(CheckBox checkBox, View v) {
            checkBox.setChecked(!checkBox.isChecked());
        }

        private void updateGiftState(int type, RCImageView ivProduct, CheckBox checkBox) {
            // TYPE_SINGLE hides the checkbox; any other type shows it.
            if (type == TYPE_SINGLE) {
                ivProduct.setStrokeColor(ColorUtils.getColor(R.color.color_ebebeb));
                checkBox.setVisibility(View.GONE);
            } else {
                checkBox.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Keeps selectedGifts in step with the box and enforces the count limit. All options of
         * one promotion type share a single map, so the limit counts gifts picked across those
         * options.
         */
        private void onGiftCheckedChanged(ProCityDetailEntity.PromotionsBean.Option.ListBean giftbean, int position, RCImageView ivProduct, CheckBox checkBox, CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                if (promotion.getType() == TYPE_SINGLE) {
                    addGiftSelection(promotion, giftbean.getPpid());
                } else if (PromotionDialogListAdapter.this.fragment.selectedGifts.containsKey(promotion.getPromotionType())
                        && PromotionDialogListAdapter.this.fragment.selectedGifts.get(promotion.getPromotionType()).size() >= promotion.getType()) {
                    // For example, with type 2 and two gifts already stored, ticking a third shows
                    // this toast.
                    ToastUtils.showToast(context, "只能选择" + promotion.getType() + "件赠品哦");
                    // Unticking here calls this listener again with false. The removal then finds
                    // no entry for this ppid and changes nothing.
                    checkBox.setChecked(false);
                    return;
                } else {
                    addGiftSelection(promotion, giftbean.getPpid());
                }

                ivProduct.setStrokeColor(ColorUtils.getColor(R.color.color_ff4f4e));
            } else {
                if (promotion.getType() == TYPE_SINGLE) {
                    // Single-choice gifts cannot be unticked. The entry is stored again and the
                    // box is re-ticked, which calls the listener once more with true; that put
                    // changes nothing.
                    addGiftSelection(promotion, giftbean.getPpid());
                    ToastUtils.showToast(context, "买即赠赠品不能取消");
                    checkBox.setChecked(true);
                    return;
                }

                removeGiftSelection(promotion, giftbean.getPpid());
                ivProduct.setStrokeColor(ColorUtils.getColor(R.color.color_ebeb));
            }
        }

        /**
         * Fetches or creates the ppid map for the promotion type, adds the gift, and writes the
         * map back so a newly created map gets stored.
         */
        private void addGiftSelection(ProCityDetailEntity.PromotionsBean promotionsBean, int giftPpid) {
            Map<Integer, String> gift;

            if (PromotionDialogListAdapter.this.fragment.selectedGifts.containsKey(promotionsBean.getPromotionType())) {
                gift = PromotionDialogListAdapter.this.fragment.selectedGifts.get(promotionsBean.getPromotionType());
            } else {
                gift = new HashMap<>();
            }

            // The key is the ppid, so adding the same gift twice leaves one entry.
            gift.put(giftPpid, String.valueOf(giftPpid));
            PromotionDialogListAdapter.this.fragment.selectedGifts.put(promotionsBean.getPromotionType(), gift);
        }

        /**
         * Does nothing when the promotion type or the ppid is not stored.
         */
        private void removeGiftSelection(ProCityDetailEntity.PromotionsBean promotionsBean, int giftPpid) {
            if (PromotionDialogListAdapter.this.fragment.selectedGifts.containsKey(promotionsBean.getPromotionType())) {
                Map<Integer, String> gift = PromotionDialogListAdapter.this.fragment.selectedGifts.get(promotionsBean.getPromotionType());

                if (gift.containsKey(giftPpid)) {
                    gift.remove(giftPpid);
                    // The same map is put back under its key, leaving its contents as they are
                    // after the remove.
                    PromotionDialogListAdapter.this.fragment.selectedGifts.put(promotionsBean.getPromotionType(), gift);
                }
            }
        }

    }

}
