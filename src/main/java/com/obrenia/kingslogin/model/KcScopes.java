package com.obrenia.kingslogin.model;

/**
 * The scopes a KingsChat sign-in granted, handed to KingsLoginCallback.onSuccess with the
 * authorization code. No caller reads any scope, so it holds none.
 */
public final class KcScopes {
}
