/*
 * Serializable pair of an archive id and an end date kept as a string; the no-argument constructor
 * leaves id at 0 and end_date null.
 */
package org.quatetra.youyan.bean;

import java.io.Serializable;

public class Archiver implements Serializable
{
       public long id;       //档案id
       public  String end_date;

       public Archiver()
       {
       }

       public Archiver(long id, String end_date)
       {
              this.id = id;
              this.end_date = end_date;
       }
}
