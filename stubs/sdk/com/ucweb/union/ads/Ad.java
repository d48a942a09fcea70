// Stand-in for the UC Union ads SDK's common type of the ads handed to AdListener.
package com.ucweb.union.ads;

public interface Ad {
}
