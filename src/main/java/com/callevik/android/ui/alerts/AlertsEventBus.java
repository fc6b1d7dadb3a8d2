/*
 * Relays events from posters to subscribers through one shared subject, and keeps, for each
 * registered object, a container of its subscriptions so they can all be disposed together.
 */
package com.callevik.android.ui.alerts;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.HashMap;

public class AlertsEventBus
{
    /**
     * A BehaviorSubject replays the latest posted event to each new subscriber before passing on
     * later ones.
     */
    private final BehaviorSubject<Object> bus = BehaviorSubject.create();
    private final HashMap<Object, Object> map = new HashMap<>();

    public void post( Object event )
    {
        bus.onNext( event );
    }

    // Listen should return an Observable and not the publisher
    public Observable<Object> toObservable()
    {
        return bus;
    }

    /**
     * Checks if the subject has any Observers.
     *
     * @return true if the subject has Observers
     */
    public boolean hasObservers()
    {
        return bus.hasObservers();
    }

	/**
	 * Creates the container on the first call and returns that same one until unregister; null is
	 * rejected before the map is touched.
	 */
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
        return (CompositeDisposable) map.get( object );
    }

    /**
     * Disposing cancels every subscription added to the container; an object that was never
     * registered leaves the map unchanged.
     */
    public void unregister( Object object )
    {
        if ( map.get( object ) != null )
        {
            ( (CompositeDisposable) map.get( object ) ).dispose();
            map.remove( object );
        }
    }

    private static AlertsEventBus rxBus = null;

    /**
     * Created lazily on the first call, then returned by every later call.
     */
    public static AlertsEventBus getInstance()
    {
        if ( rxBus == null )
        {
            rxBus = new AlertsEventBus();
        }
        return rxBus;
    }

}
