/*
 * Sends a prebuilt okhttp Request through a new HttpClient made from the stored ClientBuilder. The
 * asynchronous result goes to a QueryResultHandler built from the limit, the callback and a fixed
 * 6. The body returns Unit as soon as the call is queued.
 */
package app.game;

import http.ClientBuilder;
import app.net.HttpClient;

import app.handlers.QueryResultHandler;

import okhttp3.Request;

import app.results.ResultUtils;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import app.intrinsics.CoroutineState;

import app.base.UnitValue;

import app.callbacks.SuspendAction;

import app.lambdas.SuspendLambdaBase;

public final class QueryContinuation extends SuspendLambdaBase implements SuspendAction {
    public final ClientBuilder database;
    public final Request reference;
    public final int limit;
    public final SuspendAction callback;

    public QueryContinuation(ClientBuilder database, Request reference, int i, SuspendAction callback, Continuation continuation) {
        super(2, continuation);
        this.database = database;
        this.reference = reference;
        this.limit = i;
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ClientBuilder database = this.database;
        Request reference = this.reference;
        // Rebuilds the lambda with the same builder, request, limit and callback, so a relaunch
        // repeats the same query.
        return new QueryContinuation(database, reference, this.limit, this.callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((QueryContinuation) create((CoroutineScope) obj, (Continuation)obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        ClientBuilder database = this.database;
        // Throws NullPointerException here if database is null, before any client is created.
        database.getClass();
        // A new HttpClient is made on every run. enqueue returns without waiting, so the result
        // reaches the callback only through the handler.
        new HttpClient(database).newCall(this.reference).enqueue(new QueryResultHandler(this.limit, this.callback, 6));
        return UnitValue.INSTANCE;
    }
}
