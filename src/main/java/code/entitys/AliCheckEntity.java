package code.entitys;

/**
 * 阿里风控校验的返回，只有通用字段
 */
public class AliCheckEntity extends BaseEntity {
}
