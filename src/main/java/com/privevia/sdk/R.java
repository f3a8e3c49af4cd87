package com.privevia.sdk;

public final class R {
    private R() {}
}
