// Stand-in for the Tapjoy SDK: a placement's action request.
package com.tapjoy;

public interface TJActionRequest {
}
