/*
 * Acts as one callback object for MainActivity, where the mode fixed in the constructor decides
 * what each entry point does. onActivityResult either deletes a cached mp3 file (mode 1) or
 * applies the selected sound. b saves stored value 7 and removes the beer item when the result's a
 * field is 0. c ignores the mode: a zero result with a SkuDetails list becomes a buy request sent
 * through the activity's billingClient, which opens ProxyBillingActivity with the returned
 * BUY_INTENT; any other result shows an error dialog. PurchaseQueryListener creates one in mode 4
 * for its acknowledge call.
 */
package app.core;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultCallback;

import b1.l_2;
import b1.p_2;
import b1.s_2;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import cz.daldelia.jirikara.MainActivity;
import cz.daldelia.jirikara.R;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both ActivityResultCallback and b1.b_2, so the same instance can be registered for
 * either, and the mode decides which branch runs.
 */
public final class BillingFlowHandler implements ActivityResultCallback, b1.b_2 {
    /**
     * Every action targets this activity; each constructor branch sets it, so the final field is
     * always assigned.
     */
    public final MainActivity activity;

    public BillingFlowHandler(MainActivity activity, int i) {
        this.mode = i;
        // All four cases assign the activity in the same way and only mode differs, so any int,
        // including unlisted values, gives a working handler that falls to the default branches.
        switch (i) {
            case 1:
                this.activity = activity;
                return;
            case 2:
                this.activity = activity;
                return;
            case 3:
                this.activity = activity;
                return;
            default:
                this.activity = activity;
                return;
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        // obj is not read; the mode alone chooses the action.
        switch (this.mode) {
            case 1:
                try {
                    // getExternalCacheDir can return null when shared storage is unavailable; the
                    // NullPointerException from getAbsolutePath is then caught below along with
                    // any other failure.
                    File externalCacheDir = this.activity.getExternalCacheDir();
                    // The boolean from delete is ignored, so a missing file is passed over
                    // silently.
                    new File(externalCacheDir.getAbsolutePath() + "/Hláška Franty Vomáčky.mp3").delete();
                    return;
                } catch (Exception unused) {
                    return;
                }
            default:
                // Runs for every mode other than 1.
                this.activity.applySelectedSound();
                return;
        }
    }

    /**
     * Set once in the constructor: 1 selects the file deletion in onActivityResult, 3 selects the
     * posted UI update in b, and c does not read it.
     */
    public final int mode;

    /**
     * Only a zero a field on the result triggers anything; any other value returns with no effect.
     */
    public void b(b1.e_2 billingResult) {
        MainActivity this$0 = this.activity;
        switch (this.mode) {
            case 3:
                int i = MainActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                if (billingResult.a == 0) {
                    this$0.saveStoredValue(7);
                    // Mode 3 posts removeBeerItem through runOnUiThread while other modes call it
                    // on the current thread; in both cases the stored value is saved first.
                    this$0.runOnUiThread(this$0::removeBeerItem);
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                if (billingResult.a == 0) {
                    int i2 = MainActivity.DEFAULT_STATE;
                    this$0.saveStoredValue(7);
                    // Reached by the mode 4 handler from PurchaseQueryListener's acknowledge call
                    // and by every other mode except 3.
                    this$0.removeBeerItem();
                    return;
                }
                return;
        }
    }

    // Builds the purchase request for the first SKU and launches the billing flow.
    public void c(b1.e_2 billingResult, List list) {
        MainActivity this$0 = this.activity;
        int i = MainActivity.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Zero starts the purchase path; every other value goes to the default branch, which only
        // shows the error dialog.
        int responseCode = billingResult.a;
        switch (responseCode) {
            case 0:
                com.android.billingclient.api.a_2 billingClient = this$0.billingClient;
                // A null billingClient means the activity's property was never set; the helper
                // throws, so the throw null after it is never reached.
                if (billingClient == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("billing");
                    throw null;
                }
                // A null list becomes null and checkNotNull rejects it; an empty list makes get(0)
                // throw; only the first entry is used even when more are supplied.
                SkuDetails skuDetails = list == null ? null : (SkuDetails) list.get(0);
                Intrinsics.checkNotNull(skuDetails);
                ArrayList<SkuDetails> skuDetailsParamsList = new ArrayList<>();
                skuDetailsParamsList.add(skuDetails);
                // The list holds only the one entry added above, so this check and the null scan
                // see just that entry, and the block guarded by size() > 1 is skipped on this
                // path.
                if (skuDetailsParamsList.isEmpty()) {
                    throw new IllegalArgumentException("SkuDetails must be provided.");
                }
                int size = skuDetailsParamsList.size();
                for (int i3 = 0; i3 < size; i3++) {
                    if (skuDetailsParamsList.get(i3) == null) {
                        throw new IllegalArgumentException("SKU cannot be null.");
                    }
                }
                if (skuDetailsParamsList.size() > 1) {
                    SkuDetails firstDetails = skuDetailsParamsList.get(0);
                    String skuType = firstDetails.b();
                    int size2 = skuDetailsParamsList.size();
                    for (int i5 = 0; i5 < size2; i5++) {
                        SkuDetails sku = skuDetailsParamsList.get(i5);
                        // Entries must share b() unless either side is "play_pass_subs"; for
                        // example "subs" against "inapp" throws, while "play_pass_subs" against
                        // "inapp" passes.
                        if (!skuType.equals("play_pass_subs") && !sku.b().equals("play_pass_subs") && !skuType.equals(sku.b())) {
                            throw new IllegalArgumentException("SKUs should have the same type.");
                        }
                    }
                    String packageName = firstDetails.c();
                    int size3 = skuDetailsParamsList.size();
                    for (int i6 = 0; i6 < size3; i6++) {
                        SkuDetails sku2 = skuDetailsParamsList.get(i6);
                        // The same "play_pass_subs" exemption applies to the c() comparison.
                        if (!skuType.equals("play_pass_subs") && !sku2.b().equals("play_pass_subs") && !packageName.equals(sku2.c())) {
                            throw new IllegalArgumentException("All SKUs must have the same package name.");
                        }
                    }
                }
                b1.d_2 flowParams = new b1.d_2();
                // a becomes true exactly when the first entry's c() is non-empty; with b, c and d
                // null, e 0 and g false, a is the only field that can make hasExtraParams true
                // later.
                flowParams.a = !skuDetailsParamsList.get(0).c().isEmpty();
                flowParams.b = null;
                flowParams.d = null;
                flowParams.c = null;
                flowParams.e = 0;
                flowParams.f = skuDetailsParamsList;
                flowParams.g = false;
                com.android.billingclient.api.b_2 clientImpl = (com.android.billingclient.api.b_2) billingClient;
                // When the client's b() is false the whole block is skipped, and control ends at
                // d(l_2.l) below.
                if (clientImpl.b()) {
                    ArrayList skus = new ArrayList();
                    skus.addAll(flowParams.f);
                    SkuDetails firstSku = (SkuDetails) skus.get(0);
                    String itemType = firstSku.b();
                    // An item whose b() is "subs" needs the client's h flag; without it d receives
                    // l_2.n and nothing is launched.
                    if (itemType.equals("subs") && !clientImpl.h) {
                        c1.a_2.f("BillingClient", "Current client doesn't support subscriptions.");
                        clientImpl.d(l_2.n);
                        return;
                    }
                    // With the fixed values above this reduces to flowParams.a, so a non-empty c()
                    // on the first entry requires the client's j flag.
                    boolean hasExtraParams = flowParams.g || flowParams.b != null || flowParams.d != null || flowParams.e != 0 || flowParams.a;
                    if (hasExtraParams && !clientImpl.j) {
                        c1.a_2.f("BillingClient", "Current client doesn't support extra params for buy intent.");
                        clientImpl.d(l_2.g);
                        return;
                    } else if (skus.size() > 1 && !clientImpl.o) {
                        c1.a_2.f("BillingClient", "Current client doesn't support multi-item purchases.");
                        clientImpl.d(l_2.o);
                        return;
                    } else {
                        String skuList = "";
                        // Joins each entry's toString with ", ": two entries A and B give "A, B",
                        // and a single entry gets no separator.
                        for (int i7 = 0; i7 < skus.size(); i7++) {
                            skuList = String.valueOf(skuList).concat(String.valueOf(skus.get(i7)));
                            if (i7 < skus.size() - 1) {
                                skuList = String.valueOf(skuList).concat(", ");
                            }
                        }
                        // 41 is the length of the two fixed text pieces (28 plus 13 characters);
                        // the StringBuilder size is only an initial capacity, so a wrong estimate
                        // cannot cut the text short.
                        c1.a_2.e("BillingClient", new StringBuilder(String.valueOf(skuList).length() + 41 + itemType.length()).append("Constructing buy intent for ").append(skuList).append(", item type: ").append(itemType).toString());
                        Handler handler;
                        Callable callable;
                        // With j set, every option goes into a Bundle that s_2 receives along with
                        // a request version; without it, p_2 receives only the first entry and its
                        // b() value. Both use clientImpl.c as handler.
                        if (clientImpl.j) {
                            boolean canEnablePending = clientImpl.k;
                            boolean pendingEnabled = clientImpl.p;
                            String libraryVersion = clientImpl.b;
                            Bundle bundle = new Bundle();
                            bundle.putString("playBillingLibraryVersion", libraryVersion);
                            int prorationMode = flowParams.e;
                            if (prorationMode != 0) {
                                bundle.putInt("prorationMode", prorationMode);
                            }
                            if (!TextUtils.isEmpty(flowParams.b)) {
                                bundle.putString("accountId", flowParams.b);
                            }
                            if (!TextUtils.isEmpty(flowParams.d)) {
                                bundle.putString("obfuscatedProfileId", flowParams.d);
                            }
                            if (flowParams.g) {
                                bundle.putBoolean("vr", true);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                            }
                            if (!TextUtils.isEmpty(flowParams.c)) {
                                bundle.putString("oldSkuPurchaseToken", flowParams.c);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("oldSkuPurchaseId", null);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("paymentsPurchaseParams", null);
                            }
                            // Pending purchases are enabled only when the client's k and p flags
                            // are both set.
                            if (canEnablePending && pendingEnabled) {
                                bundle.putBoolean("enablePendingPurchases", true);
                            }
                            // The four offer lists get one entry per item, even an empty one, so
                            // their positions stay aligned with skus; skuDetailsTokens takes only
                            // non-empty tokens and can be shorter.
                            ArrayList<String> skuDetailsTokens = new ArrayList<>();
                            ArrayList<String> offerIdTokens = new ArrayList<>();
                            ArrayList<String> offerIds = new ArrayList<>();
                            ArrayList<Integer> offerTypes = new ArrayList<>();
                            ArrayList<String> serializedDocids = new ArrayList<>();
                            int skuCount = skus.size();
                            boolean hasOfferIdToken = false;
                            boolean hasOfferId = false;
                            boolean hasOfferType = false;
                            boolean hasSerializedDocid = false;
                            for (int i8 = 0; i8 < skuCount; i8++) {
                                SkuDetails details = (SkuDetails) skus.get(i8);
                                // optString returns an empty string for a missing key and optInt
                                // returns 0, so absent fields count as not present for the flags
                                // below.
                                if (!details.b.optString("skuDetailsToken").isEmpty()) {
                                    skuDetailsTokens.add(details.b.optString("skuDetailsToken"));
                                }
                                String originalJson = details.a;
                                String offerIdToken = "";
                                // The offer token comes from a new JSONObject parsed from the a
                                // string rather than from the b object.
                                try {
                                    offerIdToken = new JSONObject(originalJson).optString("offer_id_token");
                                } catch (JSONException e) {
                                    // Malformed JSON leaves the token empty.
                                }
                                String offerId = details.b.optString("offer_id");
                                int offerType = details.b.optInt("offer_type");
                                String serializedDocid = details.b.optString("serializedDocid");
                                offerIdTokens.add(offerIdToken);
                                hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                offerIds.add(offerId);
                                hasOfferId |= !TextUtils.isEmpty(offerId);
                                offerTypes.add(Integer.valueOf(offerType));
                                hasOfferType |= offerType != 0;
                                hasSerializedDocid |= !TextUtils.isEmpty(serializedDocid);
                                serializedDocids.add(serializedDocid);
                            }
                            // Each list goes into the bundle only when at least one item gave a
                            // non-empty or nonzero value; for example, items with offer_type 0 and
                            // 2 add the whole list [0, 2].
                            if (!skuDetailsTokens.isEmpty()) {
                                bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                            }
                            if (hasOfferIdToken) {
                                // A present offer token needs the client's m flag; without it d
                                // gets l_2.h and the flow stops before any request is sent.
                                if (!clientImpl.m) {
                                    clientImpl.d(l_2.h);
                                    return;
                                }
                                bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                            }
                            if (hasOfferId) {
                                bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                            }
                            if (hasOfferType) {
                                bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                            }
                            if (hasSerializedDocid) {
                                bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocids);
                            }
                            boolean hasSkuPackageName;
                            // hasSkuPackageName records whether the first entry's c() was
                            // non-empty and decides the request version below.
                            if (!TextUtils.isEmpty(firstSku.c())) {
                                bundle.putString("skuPackageName", firstSku.c());
                                hasSkuPackageName = true;
                            } else {
                                hasSkuPackageName = false;
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("accountName", null);
                            }
                            if (skus.size() > 1) {
                                // The first entry is handed to the callable itself, so only
                                // entries from index 1 go here; with three items each list gets
                                // two values.
                                ArrayList<String> additionalSkus = new ArrayList<>(skus.size() - 1);
                                ArrayList<String> additionalSkuTypes = new ArrayList<>(skus.size() - 1);
                                for (int i9 = 1; i9 < skus.size(); i9++) {
                                    additionalSkus.add(((SkuDetails) skus.get(i9)).a());
                                    additionalSkuTypes.add(((SkuDetails) skus.get(i9)).b());
                                }
                                bundle.putStringArrayList("additionalSkus", additionalSkus);
                                bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                            }
                            // The proxy package comes from the activity's launching intent; its
                            // version is looked up through clientImpl.e's package manager, and
                            // "package not found" is stored when the package isn't installed.
                            if (!TextUtils.isEmpty(this$0.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                                String proxyPackage = this$0.getIntent().getStringExtra("PROXY_PACKAGE");
                                bundle.putString("proxyPackage", proxyPackage);
                                try {
                                    bundle.putString("proxyPackageVersion", clientImpl.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                } catch (PackageManager.NameNotFoundException e) {
                                    bundle.putString("proxyPackageVersion", "package not found");
                                }
                            }
                            int requestVersion;
                            // Version 15 needs both the client's n flag and a package name;
                            // failing that, k gives 9; failing both, g picks 7 or 6, and because g
                            // is false here the result is 6.
                            if (clientImpl.n && hasSkuPackageName) {
                                requestVersion = 15;
                            } else if (clientImpl.k) {
                                requestVersion = 9;
                            } else {
                                requestVersion = flowParams.g ? 7 : 6;
                            }
                            callable = new s_2(clientImpl, requestVersion, firstSku, itemType, flowParams, bundle);
                            handler = clientImpl.c;
                        } else {
                            callable = new p_2(clientImpl, firstSku, itemType);
                            handler = clientImpl.c;
                        }
                        // f is given a 5000 ms limit for the task, and the caller waits the same
                        // 5000 ms in get.
                        Future future = clientImpl.f(callable, 5000L, null, handler);
                        try {
                            Bundle bundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                            int errorCode = c1.a_2.a(bundle, "BillingClient");
                            c1.a_2.d(bundle, "BillingClient");
                            // Zero opens ProxyBillingActivity with the returned BUY_INTENT
                            // PendingIntent; any other code is wrapped in a new e_2 whose a is
                            // that code and passed to d.
                            if (errorCode == 0) {
                                Intent intent = new Intent(this$0, ProxyBillingActivity.class);
                                intent.putExtra("BUY_INTENT", (PendingIntent) bundle.getParcelable("BUY_INTENT"));
                                this$0.startActivity(intent);
                                return;
                            }
                            c1.a_2.f("BillingClient", new StringBuilder(52).append("Unable to buy item, Error response code: ").append(errorCode).toString());
                            b1.e_2 billingResult2 = new b1.e_2();
                            billingResult2.a = errorCode;
                            clientImpl.d(billingResult2);
                            return;
                        } catch (TimeoutException | CancellationException e) {
                            // 68 is the combined length of the fixed pieces (50 plus 18
                            // characters); the next message starts with "Exception", one character
                            // longer than "Time out", which gives 69.
                            c1.a_2.f("BillingClient", new StringBuilder(String.valueOf(skuList).length() + 68).append("Time out while launching billing flow: ; for sku: ").append(skuList).append("; try to reconnect").toString());
                            clientImpl.d(l_2.m);
                            return;
                        } catch (Exception unused) {
                            c1.a_2.f("BillingClient", new StringBuilder(String.valueOf(skuList).length() + 69).append("Exception while launching billing flow: ; for sku: ").append(skuList).append("; try to reconnect").toString());
                            clientImpl.d(l_2.l);
                            return;
                        }
                    }
                }
                clientImpl.d(l_2.l);
                return;
            default:
                // Any nonzero a field ends here; the positive button has no listener, so pressing
                // it just closes the dialog.
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this$0, 0);
                builder.setTitle(builder.getContext().getText(R.string.error_dialog_title));
                builder.setMessage(builder.getContext().getText(R.string.error_dialog_message));
                builder.setPositiveButton(builder.getContext().getText(R.string.btn_stop), null);
                builder.create().show();
                return;
        }
    }
}
