/*
 * Injectable class whose two methods print its simple class name to standard output, followed by a
 * war message.
 */
package com.callevik.android;

import javax.inject.Inject;

public class Starks
{

    @Inject
    public Starks()
    {

    }

    public void prepareForWar()
    {
        System.out.println(getClass().getSimpleName() + " prepared for war");
    }

    public void reportForWar()
    {
        System.out.println(getClass().getSimpleName() + " reporting..");
    }
}
