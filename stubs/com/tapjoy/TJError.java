// Stand-in for the Tapjoy SDK: a request error.
package com.tapjoy;

public class TJError {
}
