package cn.m4399.giab;

/**
 * Asks the pay server for an order's status (its display URL and the channel's type) and reads
 * the answer with the channel's StatusParser.
 */
public class OrderQuery {
    private final int channelType;
    private final String url;
    private final StatusParser parser;
    private final ApiCallback<Void> callback;

    public OrderQuery(int channelType, String url, StatusParser parser, ApiCallback<Void> callback) {
        this.channelType = channelType;
        this.url = url;
        this.parser = parser;
        this.callback = callback;
    }

    public void execute() {
        HttpClient.getInstance().url(url).addQueryParam("type", String.valueOf(channelType))
                .request(OrderPayload.class, new ApiCallback<OrderPayload>() {
                    @Override
                    public void onResult(Result<OrderPayload> result) {
                        if (result.isSuccess()) {
                            callback.onResult(parser.parseStatus(result.getData().getPayload()));
                        } else {
                            callback.onResult(new Result<Void>(result));
                        }
                    }
                });
    }
}
