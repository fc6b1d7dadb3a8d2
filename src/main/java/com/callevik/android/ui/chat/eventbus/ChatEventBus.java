package com.callevik.android.ui.chat.eventbus;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.HashMap;

public class ChatEventBus
{
    // Chat events are posted from jobs and receivers on several threads, and are delivered only
    // to the subscribers present at that moment (no replay to a screen opened later).
    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    private final HashMap<Object, CompositeDisposable> map = new HashMap<>();

    public void post( Object event )
    {
        bus.onNext( event );
    }

    public Observable<Object> toObservable()
    {
        return bus;
    }

    public CompositeDisposable register( Object object )
    {
        if ( object == null )
        {
            throw new NullPointerException( "Object to register must not be null." );
        }
        if ( map.get( object ) == null )
        {
            map.put( object, new CompositeDisposable() );
        }
        return map.get( object );
    }

    public void unregister( Object object )
    {
        if ( map.get( object ) != null )
        {
            map.get( object ).dispose();
            map.remove( object );
        }
    }

    private static ChatEventBus rxBus = null;

    public static synchronized ChatEventBus getInstance()
    {
        if ( rxBus == null )
        {
            rxBus = new ChatEventBus();
        }
        return rxBus;
    }
}
