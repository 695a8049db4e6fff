// Stand-in for the Tapjoy SDK's TJActionRequest (never made here: the stand-in sends no reward or purchase requests).
package com.tapjoy;

public interface TJActionRequest {
}
