package androidx.lifecycle

/** The obfuscated name of lifecycle's MutableLiveData. */
typealias D_2<T> = MutableLiveData<T>
