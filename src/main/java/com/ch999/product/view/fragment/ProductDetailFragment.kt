/*
 * Builds the product page's body from three module bindings, wires the cart, buy-now and promotion
 * buttons, and on view creation starts five loads through the view model, whose LiveData it
 * observes with the view's lifecycle. The static and no-cache entities are stored on the host
 * activity, which is told after each one arrives. Promotions, coupons and SKUs are kept in fields
 * that feed the spec chooser and the promotion dialog. The dialog's adapter is held while the
 * dialog is open, so a coupon reload refreshes it. Coupon claims and exchanges publish into the
 * same view model, and a success reloads the coupon list.
 */
package com.ch999.product.view.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ch999.commonUI.ToastUtils
import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.jiujibase.data.ProductSkusBean
import com.ch999.lib.statistics.StatisticsAgent
import com.ch999.product.R
import com.ch999.product.adapter.PromotionDialogListAdapter
import com.ch999.product.data.ProCityDetailEntity
import com.ch999.product.data.PromotionCouponBean
import com.ch999.product.data.PromotionStyleBean
import com.ch999.product.databinding.ItemProductDetailAppointmentBinding
import com.ch999.product.databinding.ItemProductDetailProductNameBinding
import com.ch999.product.databinding.ItemProductDetailPromotionBinding
import com.ch999.product.helper.ProductChosenDialogHelper
import com.ch999.product.helper.bindDepositBars
import com.ch999.product.helper.bindPromotions
import com.ch999.product.helper.loadAdImage
import com.ch999.product.helper.showProductName
import com.ch999.product.model.ProductModel
import com.ch999.product.view.activity.BuyNowAction
import com.ch999.product.view.activity.ProductDetailActivity
import com.ch999.product.viewmodel.ExchangeCouponCallback
import com.ch999.product.viewmodel.ProductDetailFragmentViewModel
import com.ch999.product.viewmodel.PromotionCodeCallback
import com.scorpio.baselib.http.callback.ResponseHandler
import com.scorpio.mylib.Routers.AppRouter
import kotlin.math.ceil

/**
 * The product page's content: it loads the product through the view model, keeps the loaded entities on the
 * activity, shows the detail modules, and offers the cart, buy-now and promotion actions.
 */
class ProductDetailFragment : Fragment() {
    /** Picked gifts: promotion type, then gift ppid, to ppid. */
    @JvmField
    val selectedGifts: MutableMap<Int, MutableMap<Int, String>> = HashMap()

    /**
     * Scoped to this fragment, so the callbacks that write into it and the observers below share
     * one instance for the fragment's life.
     */
    val viewModel: ProductDetailFragmentViewModel by lazy { ViewModelProvider(this)[ProductDetailFragmentViewModel::class.java] }
    /**
     * Set only while the promotion dialog is open: coupon-list results push new rows into it, and
     * the dialog's dismiss clears it.
     */
    var promotionAdapter: PromotionDialogListAdapter? = null
        private set
    var chooser: ProductChosenDialogHelper? = null
        private set

    /**
     * Casts the host on each read, so the fragment works only inside ProductDetailActivity and
     * only while attached; ppid follows the activity's current value.
     */
    private val page get() = requireActivity() as ProductDetailActivity
    private val ppid get() = page.ppid
    private lateinit var nameBinding: ItemProductDetailProductNameBinding
    private lateinit var promotionBinding: ItemProductDetailPromotionBinding
    private lateinit var appointmentBinding: ItemProductDetailAppointmentBinding
    private lateinit var adImage: ImageView
    private lateinit var cartButton: TextView
    /**
     * True while the bottom button shows the arrival reminder; a click then adds nothing to the
     * cart.
     */
    private var isRemind = false
    /**
     * Each list starts empty, so the dialog and chooser can be built before any reply arrives.
     */
    private var promotions: List<ProCityDetailEntity.PromotionsBean> = emptyList()
    private var coupons: List<PromotionCouponBean> = emptyList()
    private var skus: List<ProductSkusBean> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_product_detail, container, false)
        // The three modules are inflated straight into this container with attach set, so their
        // order here is their order on screen: name, promotions, appointment.
        val modules = root.requireViewById<LinearLayout>(R.id.product_modules)
        adImage = root.requireViewById(R.id.iv_ad)
        nameBinding = ItemProductDetailProductNameBinding.inflate(inflater, modules, true)
        promotionBinding = ItemProductDetailPromotionBinding.inflate(inflater, modules, true)
        appointmentBinding = ItemProductDetailAppointmentBinding.inflate(inflater, modules, true)
        cartButton = root.requireViewById(R.id.btn_cart)
        // isRemind is read at click time, so once updateCartRemind switches the button to the
        // reminder, clicks stop adding to the cart.
        cartButton.setOnClickListener { if (!isRemind) viewModel.addToCart(requireContext(), ppid) }
        // A new BuyNowAction is built on each click and invoked at once on the host activity.
        root.requireViewById<View>(R.id.btn_buy_now).setOnClickListener { BuyNowAction(page)() }
        root.requireViewById<View>(R.id.btn_promotion).setOnClickListener { showPromotionDialog() }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The name passed in the intent shows until the static entity replaces it.
        nameBinding.root.text = page.intent.getStringExtra("name")
        val owner = viewLifecycleOwner
        // Results without data are skipped, leaving whatever the page already shows.
        viewModel.detailStaticEntity.observe(owner) { result ->
            result.data?.let { entity ->
                page.staticEntity = entity
                nameBinding.showProductName(entity.name, entity.tagImg)
                adImage.loadAdImage(entity.adImg)
                // Called after each of the two entities is stored, so the activity is told once
                // per entity, in whichever order the replies come.
                page.onEntityLoaded()
            }
        }
        viewModel.detailNoCacheEntity.observe(owner) { result ->
            result.data?.let { entity ->
                page.noCacheEntity = entity
                // depositBar may be null; a null item list is passed on as it is.
                appointmentBinding.bindDepositBars(entity.cityStock.depositBar?.items)
                page.onEntityLoaded()
            }
        }
        viewModel.proCityDetailEntity.observe(owner) { result ->
            result.data?.let {
                // A missing list becomes empty, so both the module and the dialog treat it as no
                // promotions.
                promotions = it.promotions ?: emptyList()
                promotionBinding.bindPromotions(promotions)
            }
        }
        // A failed load keeps the previous coupons; either way, an open promotion dialog has its
        // rows rebuilt.
        viewModel.promotionCouponInfo.observe(owner) { result ->
            coupons = result.getOrNull() ?: coupons
            promotionAdapter?.setData(promotionStyles())
        }
        // A reply without data keeps the SKUs already held; selectAction passes them to the
        // chooser.
        viewModel.modelInfo.observe(owner) { result -> skus = result.data ?: skus }
        // Claiming and exchanging a coupon both end in reloadCoupons.
        viewModel.resultSendCouponCode.observe(owner) { reloadCoupons(it) }
        viewModel.resultExchangeCouponCode.observe(owner) { reloadCoupons(it) }

        val context = requireContext()
        // Five loads are started one after another, and their replies land in the LiveData
        // observed above in any order.
        viewModel.requestProductData(context, ppid, 1, "")
        viewModel.queryStoreStock(context, ppid, 0, "", ppid, "")
        viewModel.queryCityStock(context, ppid, 0, "", "", ppid, "")
        viewModel.loadPromotionCouponList(context, ppid, ppid)
        viewModel.loadSkuStock(context, ppid, 1)
    }

    /** The bottom button: the arrival reminder while out of stock, else add-to-cart, open when the product may go in the cart. */
    fun updateCartRemind(isRemind: Boolean, isCar: Boolean) {
        this.isRemind = isRemind
        cartButton.setText(if (isRemind) R.string.arrival_remind else R.string.add_to_cart)
        // The reminder is always clickable, while add-to-cart is clickable only when isCar is
        // true; isRemind false with isCar false gives a disabled add-to-cart button.
        cartButton.isEnabled = isRemind || isCar
    }

    /** Opens the spec chooser for the action (1: add to cart, 2: buy now) and tracks it under the tag. */
    fun selectAction(action: Int, tag: String) {
        // Nothing opens until both the specs and the no-cache entity have loaded; an earlier call
        // returns silently.
        val spec = viewModel.specEntity.value?.data ?: return
        val noCache = page.noCacheEntity ?: return
        val helper = ProductChosenDialogHelper(requireContext(), spec, noCache, skus)
        val confirm = helper.confirmButton
        confirm.setText(if (action == 2) R.string.buy_now else R.string.add_to_cart)
        // The confirm action adds the chosen SKU to the cart, or the page's ppid when none is
        // chosen, and then closes the chooser.
        viewModel.bindPackageSelector(ppid, emptyList(), emptyMap(), confirm) {
            viewModel.addToCart(requireContext(), helper.chosenPpid ?: ppid)
            helper.dialog.dismiss()
        }
        // Tracks the label set above, so that label must be set before this line.
        StatisticsAgent.trackClick(tag, ppid, confirm.text.toString())
        viewModel.trackSpecsPopup(ppid, confirm)
        helper.show()
        chooser = helper
    }

    /**
     * The page's ppid, read from the activity at call time.
     */
    fun getStatisticsParam(): String = ppid

    fun showPackageDetail(link: String?) {
        AppRouter.Builder().setUrl(link).setContext(requireContext()).navigate()
    }

    fun receiveCoupon(code: String?, promotionId: String?, type: Int) {
        // The callback publishes into resultSendCouponCode, whose observer reloads the coupons on
        // success.
        ProductModel().receiveCoupon(requireContext(), code, promotionId, type,
            PromotionCodeCallback(requireContext(), viewModel, ResponseHandler()))
    }

    fun exchangeIntegralCoupon(id: String?, promotionId: String?, type: Int) {
        // ExchangeCouponCallback publishes into resultExchangeCouponCode, which is observed the
        // same way.
        ProductModel().exchangeIntegralCoupon(requireContext(), id, promotionId, type, ExchangeCouponCallback(requireContext(), viewModel))
    }

    private fun reloadCoupons(result: BaseObserverData<String>) {
        // Reloads the same coupon list that onViewCreated loads; a failure shows the reply's
        // message instead.
        if (result.isSucc) viewModel.loadPromotionCouponList(requireContext(), ppid, ppid)
        else ToastUtils.showToast(requireContext(), result.msg)
    }

    /** The promotion dialog: coupon groups, then each promotion by its kind. */
    fun showPromotionDialog() {
        val adapter = PromotionDialogListAdapter(requireContext(), this, promotionStyles()) {
            ToastUtils.showToast(requireContext(), getString(R.string.login_first))
        }
        // The tag column is as wide as the widest title that the rows show, measured as a tag draws it.
        val tagPaint = TextView(requireContext()).paint
        // ceil rounds each width up, so 52.3 px becomes 53; with no promotions the width is 0.
        adapter.setItemWidth(promotions.maxOfOrNull { ceil(tagPaint.measureText(it.title ?: "")).toInt() } ?: 0)
        // Held so that coupon reloads can refresh the open dialog.
        promotionAdapter = adapter
        Dialog(requireContext()).apply {
            setContentView(RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context)
                this.adapter = adapter
            })
            // As wide as the screen, so that the rows' inner lists are measured at their full width.
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Clearing the adapter on dismiss stops later coupon results from updating a closed
            // dialog.
            setOnDismissListener { promotionAdapter = null }
            show()
        }
    }

    /**
     * Rows come in order: every coupon, then every promotion. Three coupons and two promotions
     * give five rows. Only the first coupon has isFirst set to true, and the flag is written on
     * the held coupon objects on every rebuild.
     */
    private fun promotionStyles(): ArrayList<PromotionStyleBean> {
        val styles = ArrayList<PromotionStyleBean>()
        coupons.forEachIndexed { i, coupon ->
            coupon.isFirst = i == 0
            styles += PromotionStyleBean(2236965, coupon)
        }
        promotions.forEach { promotion ->
            val style = when {
                // A promotion with goods takes the goods style even when it also has options; only
                // a promotion with neither takes the last style.
                promotion.goodsListBeans.isNotEmpty() -> 2236964
                promotion.options.isNotEmpty() -> 2236963
                else -> 2236962
            }
            styles += PromotionStyleBean(style, promotion)
        }
        return styles
    }
}
