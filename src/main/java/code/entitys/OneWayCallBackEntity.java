package code.entitys;

/**
 * 激励视频服务端回调的返回，只有通用字段
 */
public class OneWayCallBackEntity extends BaseEntity {
}
