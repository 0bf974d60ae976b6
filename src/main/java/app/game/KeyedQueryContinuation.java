package app.game;

import app.net.ClientConfig;
import app.net.HttpClient;

import app.ui.lambdas.KeyedQueryHandler;

import app.calls.InputCompleteHandler;

import app.request.HttpRequest;

import app.results.ResultUtils;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import app.intrinsics.CoroutineState;

import app.base.UnitValue;

import app.callbacks.SuspendAction;

import app.lambdas.SuspendLambdaBase;

/**
 * Same as QueryContinuation, except that KeyedQueryHandler also receives key. Each run builds its
 * own HttpClient from database.
 */
public final class KeyedQueryContinuation extends SuspendLambdaBase implements SuspendAction {
    public final String key;
    public final SuspendAction callback;
    public final ClientConfig database;
    public final int limit;
    public final HttpRequest reference;

    public KeyedQueryContinuation(ClientConfig database, HttpRequest reference, int i, String str, SuspendAction callback, Continuation continuation) {
        super(2, continuation);
        this.database = database;
        this.reference = reference;
        this.limit = i;
        this.key = str;
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ClientConfig database = this.database;
        HttpRequest reference = this.reference;
        return new KeyedQueryContinuation(database, reference, this.limit, this.key, this.callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((KeyedQueryContinuation) create((CoroutineScope) obj, (Continuation)obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        ClientConfig database = this.database;
        // Fails fast with NullPointerException when database is null.
        database.getClass();
        InputCompleteHandler task = new HttpClient(database).newCall(this.reference);
        // The call is enqueued, not executed, so this returns before any response. limit, callback
        // and key are passed only to the handler.
        task.enqueue(new KeyedQueryHandler(this.limit, this.callback, this.key));
        return UnitValue.INSTANCE;
    }
}
