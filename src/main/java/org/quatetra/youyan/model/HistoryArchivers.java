package org.quatetra.youyan.model;

import java.util.ArrayList;
import java.util.List;

public class HistoryArchivers
{
     /**
      * Starts empty, but setList can replace it with any list, including null.
      */
     private List<Archivers> list = new ArrayList<>();//历史档案库list

    public List<Archivers> getList()
    {
        return list;
    }

    public void setList(List<Archivers> list)
    {
        this.list = list;
    }
}
