/*
 * Adapts ProbabilityEvent to two offer walls: in() opens Tapjoy and out() opens SponsorPay. The
 * activity must implement TapjoyNotifier, or in() throws ClassCastException.
 */
package com.solbelor.spacehero.offerwall;

import android.app.Activity;

import com.solbelor.ad.ProbabilityEvent;
import com.tapjoy.TapjoyNotifier;

class OfferWallEvent implements ProbabilityEvent
{
    private final Activity activity;
    private final String   token;

    OfferWallEvent(Activity act, String token)
    {
        this.activity = act;
        this.token = token;
    }

    @Override
    public void in()
    {
        OfferWallUtil.showTapjoy((TapjoyNotifier) activity);
    }

    @Override
    public void out()
    {
        OfferWallUtil.showSponsorPay(activity, token);
    }
}
