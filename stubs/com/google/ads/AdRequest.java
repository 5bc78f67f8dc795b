// Stand-in for the AdMob SDK's AdRequest: no ad service is reached. It only marks a request.
package com.google.ads;

public class AdRequest {
}
