// Stand-in for the Google Mobile Ads SDK, which no registry here serves; an ad service is not
// rebuilt. It serves no ad: loadAd marks it loaded, and show shows nothing and closes at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd
{
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context){}

    public void setAdUnitId(String id){}

    public void setAdListener(AdListener listener){this.listener = listener;}

    public void loadAd(AdRequest request){loaded = true;}

    public boolean isLoaded(){return loaded;}

    public void show()
    {
        loaded = false;
        if(listener != null) listener.onAdClosed();
    }
}
