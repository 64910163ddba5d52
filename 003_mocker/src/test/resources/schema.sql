drop database if exists mocker_test;
create database mocker_test default character set utf8mb4;
create table mocker_test.t_user (
    id bigint not null auto_increment primary key comment '主键',
    user_name varchar(32) comment '用户名',
    age int comment '年龄',
    balance decimal(10, 2) comment '余额',
    created datetime comment '创建时间',
    id_card varchar(32) comment '户籍地代码'
) comment '用户表';
create table mocker_test.t_order (
    order_no varchar(32) not null comment '订单号',
    line int not null comment '行号',
    amount decimal(10, 2) comment '金额',
    note varchar(64) comment '备注',
    primary key (order_no, line)
) comment '订单表';
