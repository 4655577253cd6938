/*
 * Converts the app config's channel list and protocol fields into a GiabModel and hands it to the
 * callback with an OK result, synchronously.
 */
package cn.m4399.giab;

import cn.m4399.giab.api.GiabModel;
import cn.m4399.giab.api.GiabResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class OrderModelBuilder {

    void buildModel(AppConfig config, GiabModel.Callback callback) {
        // The first configured channel is the fallback default; config.channels must be non-empty
        // or get(0) throws.
        PayChannel defaultChannel = config.channels.get(0);
        String defaultChannelId = ChannelResolver.resolve(defaultChannel.channelId);
        GiabModel.Channel defaultModel = new GiabModel.Channel(defaultChannel);

        // Init channel list.
        List<GiabModel.Channel> modelChannels = new ArrayList<>();
        for (PayChannel sdkChannel : config.channels) {
            modelChannels.add(new GiabModel.Channel(sdkChannel));

            // Record default channel data.
            if (sdkChannel.channelId.equals(defaultChannelId)) {
                defaultModel = new GiabModel.Channel(sdkChannel);
            }
        }

        // Sort the channels.
        Collections.sort(modelChannels);

        // Populate the protocol.
        GiabModel.Protocol protocol = new GiabModel.Protocol(
                config.protocolName,
                config.protocolLink,
                config.protocolChecked);

        callback.onResult(GiabResult.OK, new GiabModel(modelChannels, defaultModel, protocol));
    }
}
