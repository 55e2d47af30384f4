package com.normetix.business.maintab;

/** A tab that reloads itself when its tab button is tapped twice. */
public interface DoubleClickRefreshProtocal {
    void doubleClickRefresh();
}
