/*
 * Static helpers that open the SponsorPay and Tapjoy offer walls and request earned points from
 * both. The activity passed to getOfferWallPoints must implement both SPCurrencyServerListener and
 * TapjoyNotifier, since it is cast to each, and the results come back through those callbacks. The
 * SponsorPay calls catch RuntimeException and only print the trace, so failures there stay silent.
 * The Tapjoy calls have no such guard.
 */
package com.solbelor.spacehero.offerwall;

import android.app.Activity;
import android.content.Context;

import com.solbelor.spacehero.R;
import com.solbelor.util.AndroidUtil;
import com.solbelor.util.ToastUtil;
import com.sponsorpay.sdk.android.publisher.SponsorPayPublisher;
import com.sponsorpay.sdk.android.publisher.currency.SPCurrencyServerListener;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyNotifier;

public class OfferWallUtil
{
    public static Activity _act;

    public static final String PREF_IS_FIRST_OPEN = "IS_FIRST_OPEN";

    public static void showOfferWall(final Activity act, final String token)
    {
        // Offer wall is disabled.
    }

    private static void showAlert(Context ctx)
    {
        ToastUtil.alertLong(ctx, R.string.offer_wall_alert_message);
    }

    public static void showSponsorPay(Activity activity, String token)
    {
        try
        {
            // The SponsorPay wall is keyed to the device ID from AndroidUtil. The activity's
            // onActivityResult receives request code 255 when the wall closes.
            activity.startActivityForResult(SponsorPayPublisher
                    .getIntentForOfferWallActivity(activity,
                            AndroidUtil.getAndroidUniqueID(activity), true, token),
                    255);
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
        }
    }

    public static void getOfferWallPoints(final Activity act, final String ppdtoken,
            final String token)
    {
        // SponsorPay is asked first, then Tapjoy; each answers on its own through the activity's
        // callbacks.
        getSponsorPayPoints(act, ppdtoken, token);
        getTapjoyPoints((TapjoyNotifier) act);
    }

    public static void getSponsorPayPoints(final Activity act, final String ppdtoken,
            final String token)
    {
        try
        {
            // The new coin balance comes back through the activity cast to
            // SPCurrencyServerListener, not as a return value.
            SponsorPayPublisher.requestNewCoins(act,
                    AndroidUtil.getAndroidUniqueID(act),
                    (SPCurrencyServerListener) act, null, ppdtoken, token);
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
        }
    }

    public static void showTapjoy(TapjoyNotifier notifier)
    {
        // Uses the shared TapjoyConnect instance to open its offer list.
        TapjoyConnect.getTapjoyConnectInstance().showOffers();
    }

    public static void getTapjoyPoints(TapjoyNotifier notifier)
    {
        // The point balance is delivered later, through the callback methods of notifier.
        TapjoyConnect.getTapjoyConnectInstance().getTapPoints(notifier);
    }
}
