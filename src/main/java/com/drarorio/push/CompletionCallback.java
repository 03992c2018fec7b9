package com.drarorio.push;

public abstract class CompletionCallback {

    public abstract void complete();
}
