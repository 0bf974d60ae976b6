/*
 * Sends a prebuilt okhttp Request through a new HttpClient made from the stored ClientBuilder. The
 * response is handed to a KeyedQueryHandler along with the limit, callback and key. The body
 * finishes as soon as the call is queued and does not wait for the network.
 */
package app.game;

import http.ClientBuilder;
import app.net.HttpClient;

import app.ui.lambdas.KeyedQueryHandler;

import okhttp3.Call;

import okhttp3.Request;

import app.results.ResultUtils;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import app.intrinsics.CoroutineState;

import app.base.UnitValue;

import app.callbacks.SuspendAction;

import app.lambdas.SuspendLambdaBase;

public final class KeyedQueryContinuation extends SuspendLambdaBase implements SuspendAction {
    public final String key;
    public final SuspendAction callback;
    public final ClientBuilder database;
    public final int limit;
    public final Request reference;

    public KeyedQueryContinuation(ClientBuilder database, Request reference, int i, String str, SuspendAction callback, Continuation continuation) {
        super(2, continuation);
        this.database = database;
        this.reference = reference;
        this.limit = i;
        this.key = str;
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ClientBuilder database = this.database;
        Request reference = this.reference;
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
        ClientBuilder database = this.database;
        // Throws NullPointerException here if database is null, before any client is built.
        database.getClass();
        Call task = new HttpClient(database).newCall(this.reference);
        // enqueue schedules the call and returns without waiting. The handler receives the
        // response or the failure later.
        task.enqueue(new KeyedQueryHandler(this.limit, this.callback, this.key));
        return UnitValue.INSTANCE;
    }
}
