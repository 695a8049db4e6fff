// Stand-in for the AdColony SDK's AdColonyReward: the reward of a watched video (the app reads nothing from it).
package com.adcolony.sdk;

public class AdColonyReward {
}
