// Stand-in for the UC Union ads SDK's load error (the stand-in's loads never fail).
package com.ucweb.union.ads;

public class AdError {
}
