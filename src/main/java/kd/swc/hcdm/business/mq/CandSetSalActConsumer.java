package kd.swc.hcdm.business.mq;

/**
 * 校招定薪活动消息消费者，入职消息服务以其名记录日志
 */
public class CandSetSalActConsumer {
}
