/*
 * An empty subclass of DataEntity that adds no fields or behaviour of its own.
 */
package com.h4399.gamebox.data.entity.game.find;

import com.h4399.gamebox.data.entity.base.DataEntity;

public class GameFindBottomEntity extends DataEntity {
}
