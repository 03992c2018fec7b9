/*
 * Supplies VideoCard instances and member injection for Dagger's object graph. attach looks up the
 * Bus binding and the BaseCard members binding through the Linker, and getDependencies reports
 * both as member-injection dependencies. get builds a new card and fills it through injectMembers.
 * attach must run before get or injectMembers, because both read the bindings it stores.
 */
package com.jalrazo.android.discounts.model.card;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that injects the event bus into a VideoCard.
 */
public final class VideoCard$$InjectAdapter extends Binding<VideoCard> implements Provider<VideoCard>, MembersInjector<VideoCard> {
    private Binding<Bus> mBus;
    private Binding<BaseCard> supertype;

    public VideoCard$$InjectAdapter() {
        // Registers under both the provide key and the members key; the false flag marks it as not
        // a singleton, so each get call returns a new card.
        super("com.jalrazo.android.discounts.model.card.VideoCard", "members/com.jalrazo.android.discounts.model.card.VideoCard", false, VideoCard.class);
    }

    @Override
    public void attach(Linker linker) {
        mBus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", VideoCard.class, getClass().getClassLoader());
        supertype = (Binding<BaseCard>)linker.requestBinding("members/com.jalrazo.android.discounts.model.card.BaseCard", VideoCard.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mBus);
        injectMembersBindings.add(supertype);
    }

    @Override
    public VideoCard get() {
        VideoCard result = new VideoCard();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(VideoCard object) {
        // Sets this class's own field first, then hands the object to the BaseCard members binding
        // so the fields BaseCard declares are filled as well.
        object.mBus = mBus.get();
        supertype.injectMembers(object);
    }
}
