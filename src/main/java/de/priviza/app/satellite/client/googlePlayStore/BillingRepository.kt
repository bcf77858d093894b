/*
 * Connects to the Play Store billing service, loads the subscription product, launches its
 * purchase flow, and books completed purchases with a backend before acknowledging them in the
 * store. startDataSourceConnections builds the client with this object as both the purchase
 * listener and the connection listener. Setup results therefore arrive in onBillingSetupFinished,
 * which loads product details into plusSku and then reprocesses any unacknowledged subscription
 * purchases. launchBillingFlow needs that stored product, and the store answers through
 * onPurchasesUpdated, which hands purchased items to handlePurchaseAsync and maps the response
 * code to a BillingState. Progress is published through a nullable state flow, and backend or
 * ownership problems through a separate failure flow.
 */
package de.priviza.app.satellite.client.googlePlayStore

import android.app.Activity
import android.app.Application

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.common.collect.ImmutableList

import de.priviza.app.satellite.client.firebase.CallableFunctions
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.tracking.model.PlusEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class BillingRepository(
    private val application: Application,
    private val applicationScope: CoroutineScope,
    val getLoginInformationUseCase: GetLoginInformationUseCase,
    val firebaseCallableFunctions: CallableFunctions,
    val tracking: TrackingService,
    val logger: Logger,
) : PurchasesUpdatedListener, BillingClientStateListener {
    /**
     * Reading this before startDataSourceConnections throws, because it is lateinit; each later
     * call of that method replaces the client.
     */
    lateinit var playStoreBillingClient: BillingClient

    /**
     * Holds the subscription product details from the last successful query. It stays null until
     * setup and the details query succeed, and launchBillingFlow aborts with ERROR while it is
     * null.
     */
    private var plusSku: ProductDetails? = null

    /**
     * Starts at null, meaning no billing event has happened yet; every later state change goes
     * through this backing field.
     */
    private val _billingStateFlow = MutableStateFlow<BillingState?>(null)
    private val billingStateFlow: StateFlow<BillingState?> = _billingStateFlow

    /**
     * Written by handlePurchaseAsync when the backend booking fails and by onPurchasesUpdated when
     * the item is already owned; nothing here resets it to null.
     */
    val _billingFailureFlow = MutableStateFlow<BillingFailure?>(null)
    private val billingFailureFlow: StateFlow<BillingFailure?> = _billingFailureFlow

    /**
     * Returns true when a connection attempt was started and false when the client was already
     * ready. The outcome of the attempt arrives later in onBillingSetupFinished or
     * onBillingServiceDisconnected.
     */
    private fun connectToPlayBillingService(): Boolean {
        logger.d("connectToPlayBillingService")
        if (!playStoreBillingClient.isReady) {
            playStoreBillingClient.startConnection(this)
            return true
        }
        return false
    }

    /**
     * Queries only subscription purchases and passes the result code and list to the caller's
     * callback, which runs asynchronously after this method returns.
     */
    private fun handleOpenPurchases(onResponse: (billingResult: BillingResult, purchaseList: List<Purchase>) -> Unit) {
        val result = QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.SUBS).build()
        playStoreBillingClient.queryPurchasesAsync(result) { billingResult, purchaseList ->
            onResponse(billingResult, purchaseList)
        }
    }

    /**
     * Books a completed purchase with the backend and acknowledges it in the store only after that
     * booking succeeds; the work runs as a coroutine in the given scope.
     */
    private fun handlePurchaseAsync(purchase: Purchase): Job {
        return applicationScope.launch {
            // Pending or otherwise unfinished purchases are skipped without any state change, as
            // is a purchase without an order id.
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return@launch
            val orderId = purchase.orderId ?: return@launch
            // Suspends until the login information flow emits once, then uses that first value.
            val userId: String? = getLoginInformationUseCase.userId.first()?.id

            // Without a logged-in user the purchase is left untouched, so it is neither booked nor
            // acknowledged here.
            if (userId.isNullOrEmpty()) {
                logger.i("User seemed to be logged out. We ignore the purchase with Id: $orderId")
                return@launch
            }
            logger.i("$userId: book plus with orderId ${purchase.orderId}. Try to book plus in backend and acknowledge the Order")
            val task = firebaseCallableFunctions.bookPlus(orderId, purchase.purchaseToken)

            // This callback runs for both outcomes but acknowledges only when the booking
            // succeeded and the purchase is not yet acknowledged; failures are reported by the
            // failure listener below.
            task.addOnCompleteListener {
                if (purchase.isAcknowledged.not() && it.isSuccessful) {
                    logger.i("Booking of plus was successful. Try to acknowledge the order now...")
                    val params =
                        AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()

                    playStoreBillingClient.acknowledgePurchase(params) {
                        logger.i("Acknowledge the Purchase respond with ResponseCode: ${it.responseCode}")
                        // An acknowledgement failure is only tracked and logged; the failure flow
                        // is not changed.
                        if (it.responseCode != BillingClient.BillingResponseCode.OK) {
                            logger.w("Fail to acknowledge the Purchase")
                            tracking.trackPlus(PlusEvent.Failed, "fail to acknowledge Purchase")
                        }
                    }
                }
            }.addOnFailureListener {
                tracking.trackPlus(PlusEvent.Failed, "privizaBookFailed")
                logger.w(it, "Failed to book plus for $userId with purchaseId: $orderId")
                // Only backend booking failures reach observers as FAILED.
                _billingFailureFlow.value = BillingFailure.FAILED
            }
        }
    }

    /**
     * Pending purchases are enabled for one-time products, and the client reports purchase updates
     * to this object.
     */
    private fun instantiateAndConnectToPlayBillingService() {
        val pendingPurchasesParams =
            PendingPurchasesParams.newBuilder()
                .enableOneTimeProducts()
                .build()
        playStoreBillingClient =
            BillingClient.newBuilder(application.applicationContext)
                .enablePendingPurchases(pendingPurchasesParams)
                .setListener(this)
                .build()
        connectToPlayBillingService()
    }

    /**
     * skuType defaults to subscriptions; the query asks for exactly one product.
     */
    private fun querySkuDetailsAsync(
        skuType: String = BillingClient.SkuType.SUBS,
        productId: String
    ) {
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(
                    ImmutableList.of(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType(skuType)
                            .build()
                    )
                )
                .build()

        logger.v("querySkuDetailsAsync for $skuType")
        playStoreBillingClient.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, skuDetailsList ->
            logger.i("Query Sku details finished with response code: ${billingResult.responseCode}")
            // An OK result with an empty list changes neither plusSku nor the state, so observers
            // keep the previous value.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                if (skuDetailsList.isNotEmpty()) {
                    skuDetailsList.forEach {
                        // If several products came back, the last one stays in plusSku, and the
                        // open-purchase query and the READY update repeat for each product.
                        plusSku = it
                        handleOpenPurchases { billingResult2: BillingResult, purchaseList: List<Purchase> ->
                            logger.d("queryPurchases: called with response code ${billingResult2.responseCode} and list size ${purchaseList.size}")
                            // Acknowledged purchases are skipped, so only purchases still awaiting
                            // acknowledgement are booked again, for example after an earlier
                            // backend failure.
                            purchaseList
                                .filterNot { it.isAcknowledged }
                                .forEach { purchase ->
                                    logger.v("Handle purchase ${purchase.orderId}")
                                    handlePurchaseAsync(purchase)
                                }
                        }
                        // READY is set right after the purchase query starts, without waiting for
                        // its result.
                        _billingStateFlow.value = BillingState.READY
                        logger.i("BillingStateFlow updated to READY")
                    }
                }
            } else {
                logger.i("querySkuDetailsAsync failed. BillingStateFlow updated to DISCONNECTED. Billing debug message: ${billingResult.debugMessage}")
                // A failed details query leaves plusSku unchanged.
                _billingStateFlow.value = BillingState.DISCONNECTED
            }
        }
    }

    /**
     * Ends the connection of the current client; plusSku and both flows keep their values.
     */
    fun endDataSourceConnections() {
        logger.d("endDataSourceConnections")
        playStoreBillingClient.endConnection()
    }

    fun getBillingFailureFlow(): StateFlow<BillingFailure?> = billingFailureFlow

    fun getBillingStateFlow(): StateFlow<BillingState?> = billingStateFlow

    /**
     * Opens the store's purchase screen for the stored subscription; the outcome comes back
     * through onPurchasesUpdated, not from this method.
     */
    fun launchBillingFlow(activity: Activity) {
        logger.v("Billing flow launched. Set BillingState to PROGRESS")
        // PROGRESS is published before the checks. Each abort below replaces it with ERROR, while
        // a launched flow keeps PROGRESS until onPurchasesUpdated sets the next state.
        _billingStateFlow.value = BillingState.PROGRESS
        val plusSkuLocal = plusSku

        if (plusSkuLocal == null) {
            logger.i("plusSku is null, aborting")
            _billingStateFlow.value = BillingState.ERROR
            return
        }

        // Only the first offer of the subscription is used; a product without offers cannot be
        // bought here.
        val offerToken = plusSkuLocal.subscriptionOfferDetails?.firstOrNull()?.offerToken

        if (offerToken == null) {
            logger.i("offerToken is null, aborting")
            _billingStateFlow.value = BillingState.ERROR
            return
        }

        logger.d("try to purchase sku: $plusSkuLocal")
        val billingFlowParams =
            BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(
                    listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(plusSkuLocal)
                            .setOfferToken(offerToken)
                            .build()
                    )
                )
                .build()
        playStoreBillingClient.launchBillingFlow(activity, billingFlowParams)
    }

    /**
     * Listener to the updates that happen when purchases list was updated or ww got an error
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        logger.i("PurchasesUpdatedListener: Got new purchase Updated with result code: ${billingResult.responseCode}")
        // Maps the response code to the next state. For example, USER_CANCELED returns to READY so
        // the flow can be started again, and the four connection-related codes all become
        // SERVICE_UNAVAILABLE.
        val billingState = when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // Each purchase in the update is booked, including already acknowledged ones; a
                // null list is skipped and the state still becomes OK.
                purchases?.forEach { purchase ->
                    logger.d("Try to handle purchase with purchase id: ${purchase.orderId}")
                    handlePurchaseAsync(purchase)
                }
                BillingState.OK
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                // The failure value is set in the query callback whatever that query returns, so
                // it arrives after the OK state published below.
                handleOpenPurchases { billingResult2, queryPurchasesList ->
                    _billingFailureFlow.value = BillingFailure.ALREADY_BOOKED_ON_ANOTHER_ACCOUNT
                }
                BillingState.OK
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                BillingState.READY
            }
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                tracking.trackPlus(PlusEvent.Failed, "google billing service unavailable")
                BillingState.SERVICE_UNAVAILABLE
            }
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> {
                tracking.trackPlus(PlusEvent.Failed, "google billing service unavailable")
                BillingState.SERVICE_UNAVAILABLE
            }
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                tracking.trackPlus(PlusEvent.Failed, "google billing service unavailable")
                BillingState.SERVICE_UNAVAILABLE
            }
            BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> {
                tracking.trackPlus(PlusEvent.Failed, "google billing service unavailable")
                BillingState.SERVICE_UNAVAILABLE
            }
            else -> {
                // Any code not listed above becomes ERROR.
                tracking.trackPlus(PlusEvent.Failed, "google play error")
                BillingState.ERROR
            }
        }
        // Published once after the when, so every branch ends in exactly one state update.
        _billingStateFlow.value = billingState
        logger.i("BillingState changed to: $billingState")
    }

    override fun onBillingServiceDisconnected() {
        logger.d("BillingService disconnected.")
        // Only the state changes; nothing in this class reconnects, so a new
        // startDataSourceConnections call is needed.
        _billingStateFlow.value = BillingState.DISCONNECTED
    }

    /**
     * What to do when the connection has been made and we can start talking to the Billing Service
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        logger.i("Billing setup finished with response code: ${billingResult.responseCode}")
        // Only a successful setup loads the subscription product, whose id is fixed to the literal
        // below.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            logger.d("Billing setup finished successfully")
            querySkuDetailsAsync(
                productId = "satelliteplus",
            )
        } else {
            logger.i("Billing setup failed. Switch to state: DISCONNECTED. Billing debug message: ${billingResult.debugMessage}")
            _billingStateFlow.value = BillingState.DISCONNECTED
        }
    }

    /**
     * Must run before any other public method that uses the client; each call builds a new client
     * and starts connecting it.
     */
    fun startDataSourceConnections() {
        logger.d("startDataSourceConnections")
        instantiateAndConnectToPlayBillingService()
    }
}
