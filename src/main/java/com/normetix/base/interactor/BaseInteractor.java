package com.normetix.base.interactor;

/** Marks the business layer's interactors, which reach the backend over HTTP. */
public interface BaseInteractor {
}
