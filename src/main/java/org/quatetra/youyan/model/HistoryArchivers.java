/*
 * Wraps a list of Archiver entries that starts empty. setList replaces the reference, so passing
 * null makes getList return null.
 */
package org.quatetra.youyan.model;

import java.util.ArrayList;
import java.util.List;

import org.quatetra.youyan.bean.Archiver;

public class HistoryArchivers
{
     private List<Archiver> list = new ArrayList<>();//历史档案库list

    public List<Archiver> getList()
    {
        return list;
    }

    public void setList(List<Archiver> list)
    {
        this.list = list;
    }
}
