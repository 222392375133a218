package code.entitys;

/**
 * 活动接口（参加、看视频、提现）的返回，只有通用字段
 */
public class ActivityActiveEntity extends BaseEntity {
}
