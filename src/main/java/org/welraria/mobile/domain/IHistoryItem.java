/*
 * Read access to one person's history entry, with a portrait that can also be set.
 */
package org.welraria.mobile.domain;

import org.welraria.mobile.portrait.model.Portrait;

public interface IHistoryItem {
    String getPid();

    String getDisplayName();

    String getLifeSpan();

    Gender getGender();

    void setPortrait(Portrait portrait);

    Portrait getPortrait();
}
