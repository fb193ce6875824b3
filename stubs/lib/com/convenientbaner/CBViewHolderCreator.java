// Stand-in for the banner widget's holder factory (com.convenientbaner.CBViewHolderCreator),
// written for this project: makes the holder of each banner page.
package com.convenientbaner;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
